/*
 * Builds the about screen: rows for the application label, version name and version code, followed
 * by link rows built from string resources. onCreateView gathers the items once, hands them to
 * AboutAdapter, and routes clicks through AboutItemClickListener to each item's open. addLinkItems
 * and addAppInfoItems are protected so a subclass can add or replace rows. Because addLinkItems
 * calls addAppInfoItems first, the info rows come before the links.
 */
package com.garvivel.android.about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garvivel.android.res.Layout;
import com.garvivel.android.res.StringRes;
import com.garvivel.android.ui.UiUtils;
import com.garvivel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {

    private List<AboutItem> buildItems() {
        List<AboutItem> items = new ArrayList<AboutItem>();
        // getActivity() supplies the Context, so this needs the fragment to be attached, as it is
        // inside onCreateView.
        addLinkItems(getActivity(), items);
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.about, container, false);
        AboutAdapter adapter = new AboutAdapter(inflater, buildItems());
        ListView list = (ListView) view.findViewById(android.R.id.list);
        UiUtils.clearCacheColorHint(list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AboutItemClickListener(this, adapter));
        return view;
    }

    protected void addLinkItems(Context ctx, List<AboutItem> items) {
        addAppInfoItems(ctx, items);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringRes.link_cgu_address)));
        items.add(new LinkItem(ctx.getString(StringRes.link_cgu_message), intent));

        String privacyAddress = ctx.getString(StringRes.link_privacy_address);
        // The privacy row is added only when link_privacy_address resolves to a non-empty string,
        // so an empty resource leaves the row out.
        if (!StringUtils.isEmpty(privacyAddress)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyAddress));
            items.add(new LinkItem(ctx.getString(StringRes.link_privacy_message), intent));
        }
    }

    protected void addAppInfoItems(Context ctx, List<AboutItem> out) {
        out.add(new AboutItem(ctx.getString(StringRes.about_application), ctx.getString(ctx.getApplicationInfo().labelRes)));
        try {
            PackageManager pm = ctx.getPackageManager();
            // Reads this app's own package; if the lookup throws NameNotFoundException, both
            // version rows are left out and the label row stays.
            PackageInfo pInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            out.add(new AboutItem(ctx.getString(StringRes.about_version_name), pInfo.versionName));
            out.add(new AboutItem(ctx.getString(StringRes.about_version_code), Integer.toString(pInfo.versionCode)));
        } catch (PackageManager.NameNotFoundException e) {
            assert false : "How could we failed to find self package…";
        }
    }
}
