/*
 * Shows a bottom sheet of apps that can handle a share Intent and carries out the chosen share.
 * share() stores the Intent in a static field, lists the matching activities behind a fixed first
 * SMS & Email entry, and passes the list to showShareSheet. Tapping the first row starts an App
 * Invite with the Intent's EXTRA_TEXT as its deep link. Tapping any other row shortens that text,
 * then opens the Facebook share dialog for Facebook packages or sends the Intent straight to the
 * chosen app, logs the share and closes the sheet. Both static fields are shared by all calls.
 */
package com.calbero.latte.helpers.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calbero.latte.LatteAppApplication;
import com.calbero.latte.R;
import com.calbero.latte.binding.ShareSheetBinding;
import com.calbero.latte.common.util.URLShort.ShortUrlCallback;
import com.calbero.latte.common.util.URLShort.UrlShortener;
import com.calbero.latte.common.views.recyclerview.ItemClickSupport;
import com.calbero.latte.helpers.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Share helper
 */
public class ShareHelper {

    /**
     * Read by the click handler and the shortener callback when they run, not when the sheet was
     * built. It holds the caller's own Intent object, which the send path modifies.
     */
    private static Intent shareIntent;
    /**
     * At most one sheet is kept. showShareSheet dismisses the previous sheet before replacing it,
     * and the click handlers cancel whichever sheet is current.
     */
    private static BottomSheetDialog bottomSheet;

    /**
     * Open share sheet
     *
     * @param context The context used to query apps and show the sheet
     * @param intent  The share intent
     */
    public static void share(final Context context, final Intent intent) {
        final PackageManager pm = context.getPackageManager();
        shareIntent = intent;

        /*
            Get the list of all share-able apps
         */
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        final List<ShareItem> items2Share = new ArrayList<>();

        /*
            Add the SMS & Email entry at the top of the bottom sheet
         */
        items2Share.add(new ShareItem(
                null, "Share via SMS & Email",
                ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_launcher, null)));


        for (final ResolveInfo app : list) {
            final String name = app.activityInfo.loadLabel(pm).toString();
            final Drawable iconDrawable = app.activityInfo.loadIcon(pm);
            final ShareItem item = new ShareItem(app, name, iconDrawable);

            /*
                Skip apps whose label contains "com."
             */
            if (!name.contains("com.")) {
                items2Share.add(item);
            }
        }
        showShareSheet(context, items2Share);
    }


    /**
     * Share to Facebook
     *
     * @param link The link to share
     */
    private static void shareToFacebook(Context context, String link, String title) {

        FacebookSdk.sdkInitialize(LatteAppApplication.getAppContext());

        final ShareDialog shareDialog =
                new ShareDialog(LatteAppApplication.getActivity(context));


        // When the dialog cannot show link content, nothing is shown and no error is raised; the
        // caller still logs the share and closes the sheet.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentTitle(title);
            builder.setContentDescription("Brought to you by Bookleaf - Harbor Reading Hall");
            builder.setContentUrl(Uri.parse(link));

            shareDialog.show(builder.build());
        }
    }

    /*
        Display the share sheet
     */
    private static void showShareSheet(final Context context, final List<ShareItem> items) {
        final ShareSheetBinding binding = ShareSheetBinding.inflate(LayoutInflater.from(context));
        final RecyclerView grid = binding.shareViewGrid;
        ItemClickSupport.attachTo(grid).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(final RecyclerView recyclerView, final int position,
                                            final View v) {
                        // Position 0 skips URL shortening and the progress dialog, and cancels the
                        // sheet right after starting the invite.
                        if (position == 0) {
                            shareViaAppInvite(shareIntent.getStringExtra(Intent.EXTRA_TEXT), context);
                            bottomSheet.cancel();
                        } else {
                            // Non-cancelable, so the user can't leave while shortening runs. It is
                            // dismissed only inside onShortUrlReady.
                            final ProgressDialog progress = new ProgressDialog(context);
                            progress.setIndeterminate(true);
                            progress.setMessage("Sharing content... ");
                            progress.setCancelable(false);
                            progress.show();
                            UrlShortener.shortenUrl(
                                    shareIntent.getStringExtra(Intent.EXTRA_TEXT),
                                    new ShortUrlCallback() {
                                        @Override
                                        public void onShortUrlReady(final String shortUrl) {
                                            // position is captured from the click, so the item is
                                            // looked up in the same list the adapter was built
                                            // with.
                                            final ShareItem item = items.get(position);
                                            // A substring match: any package name containing
                                            // facebook goes to the Facebook ShareDialog, with the
                                            // short URL as the link and EXTRA_SUBJECT as the
                                            // title, instead of using the Intent.
                                            if (item.resolveInfo
                                                    .activityInfo
                                                    .packageName
                                                    .contains("facebook")) {
                                                shareToFacebook(
                                                        context, shortUrl,
                                                        shareIntent.getStringExtra(
                                                                Intent.EXTRA_SUBJECT));
                                            } else {
                                                // setPackage sends the Intent straight to the tapped
                                                // app without a chooser. EXTRA_TEXT is then
                                                // replaced, so a text shortened to S goes out as
                                                // "Share from Bookleaf : S".
                                                shareIntent.setPackage(
                                                        item.resolveInfo.activityInfo.packageName);
                                                shareIntent.putExtra(
                                                        Intent.EXTRA_TEXT,
                                                        "Share from Bookleaf : " +
                                                                shortUrl);
                                                context.startActivity(shareIntent);
                                            }
                                            // The share is logged only when a screen name is
                                            // found, with the target package as the label.
                                            final String page = LatteAppApplication.getScreenName(context);

                                            if (page != null) {
                                                Analytics.logShare(
                                                        page,
                                                        item.resolveInfo.activityInfo.packageName);
                                            }
                                            // The progress dialog and the sheet close only after
                                            // the Facebook dialog or the target app has been
                                            // started.
                                            progress.dismiss();
                                            bottomSheet.cancel();
                                        }
                                    });
                        }
                    }
                });
        grid.setAdapter(new ShareAdapter(context, items));
        // The old sheet is dismissed before the new dialog is created, so the static field never
        // refers to two open sheets.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
        bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(binding.getRoot());
        bottomSheet.show();
    }

    //APP INVITE
    private static void shareViaAppInvite(final String link, final Context context) {


        // An Activity is needed to receive the invite result. If getActivity finds none, the user
        // sees a toast and nothing is started.
        final Activity activity = LatteAppApplication.getActivity(context);
        final AppInviteInvitation.IntentBuilder intentBuilder =
                new AppInviteInvitation.IntentBuilder("Take a look at this Article");
        intentBuilder.setMessage("Take a look at this article");
        intentBuilder.setCallToActionText("Install");
        // The whole EXTRA_TEXT of the share Intent becomes the deep link, without shortening.
        intentBuilder.setDeepLink(Uri.parse(link));


        final Intent intent = intentBuilder.build();
        if (activity != null) {
            // The result comes back to that Activity's onActivityResult under request code 50001.
            activity.startActivityForResult(intent, 50001);
        } else {
            Toast.makeText(context, "Unable to share via SMS & Email", Toast.LENGTH_SHORT).show();
        }
    }


}
