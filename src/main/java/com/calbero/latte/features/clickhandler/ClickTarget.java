/*
 * Holds a link together with its label for a clickable view.
 */
package com.calbero.latte.features.clickhandler;

import android.view.View;

public class ClickTarget
{
    public String link;
    public String label;

    public void onClick(View view)
    {
        throw null;
    }
}
