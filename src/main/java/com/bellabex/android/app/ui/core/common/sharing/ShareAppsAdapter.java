/*
 * Lists the apps that can take a share, each shown with its icon and label. The constructor wraps
 * every ResolveInfo and loads its label and icon from the package manager up front, so getView
 * only binds cached values. getView reuses a recycled row and its ViewHolder tag when one is
 * given. Rows are looked up by position in the wrapper list, which is built in the same order as
 * the list handed to ArrayAdapter, so the row shown at pos matches getItem(pos).
 */
package com.bellabex.android.app.ui.core.common.sharing;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellabex.android.app.R;

import java.util.ArrayList;
import java.util.List;

class ShareAppsAdapter extends ArrayAdapter<ResolveInfo> {
    private static final int LAYOUT_ID = R.layout.list_item_share_app;
    private final PackageManager packageManager;

    private final List<ResolveInfoWrapper> wrappers;
    private final LayoutInflater inflater;

    public ShareAppsAdapter(Context context, List<ResolveInfo> apps) {
        super(context, LAYOUT_ID, apps);
        this.inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        wrappers = new ArrayList<ResolveInfoWrapper>();
        for (ResolveInfo info : apps) {
            ResolveInfoWrapper wrapper = new ResolveInfoWrapper(info);
            wrappers.add(wrapper);
            // A new wrapper starts with a null label and a null icon, so both checks pass and both
            // values are always loaded here.
            if (TextUtils.isEmpty(wrapper.label)) {
                wrapper.label = wrapper.resolveInfo
                        .loadLabel(packageManager);
            }
            if (wrapper.icon == null) {
                wrapper.icon = wrapper.resolveInfo
                        .loadIcon(packageManager);
            }
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LAYOUT_ID, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is kept as the row's tag so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }
        ResolveInfoWrapper wrapper = wrappers.get(pos);
        holder.bind(wrapper);
        return convertView;
    }

    private static class ViewHolder {
        private final ImageView mIcon;
        private final TextView mLabel;

        public ViewHolder(View root) {
            mIcon = (ImageView) root.findViewById(R.id.image);
            mLabel = (TextView) root.findViewById(R.id.text);
        }

        public void bind(ResolveInfoWrapper wrapper) {
            mIcon.setImageDrawable(wrapper.icon);
            mLabel.setText(wrapper.label);
        }
    }

    /**
     * Caches the loaded label and icon beside the ResolveInfo they came from.
     */
    private static class ResolveInfoWrapper {
        public final ResolveInfo resolveInfo;
        public Drawable icon;
        public CharSequence label;

        ResolveInfoWrapper(ResolveInfo resolveInfo) {
            this.resolveInfo = resolveInfo;
        }
    }
}
