/*
 * Gives an activity typed access to its drawer layout, the navigation view inside it and the
 * toolbar. All three are set once in the constructor and never reassigned.
 */
package com.calbero.latte.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for the main activity layout. Only the navigation view, drawer and toolbar are kept; the
 * app bar, bottom navigation and containers are not.
 */
public abstract class MainActivityBinding extends BaseDataBinding {
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The arguments are positional. navigationView, drawerLayout and toolbar are the fifth to
   * seventh, and the first four are taken but not stored.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AHBottomNavigation bottomNavigation,
      FrameLayout fragmentContainerLayout, CoordinatorLayout mainContainer,
      NavigationView navigationView, DrawerLayout drawerLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationView = navigationView;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
  }
}
