/*
 * Builds the cells of a share grid from the activities that can handle an intent. The constructor
 * keeps only entries ranked like the first match and sorts them by label. It then puts the
 * explicitly passed intents first, groups activities that share a label and gives each a sublabel,
 * and drops packages listed in SharePopDialog.sharePackages. getView draws a fixed header at
 * position 0 and one cell per target after it. Each target cell carries its launch intent from
 * createLaunchIntent as a tag, which ItemClickListener6 reads to start the activity and dismiss
 * the dialog.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ResolverAdapter extends ListAdapterBase {

    private PackageManager packageManager;
    /**
     * Caller's intent with the component cleared; it is the template for every target that has no
     * intent of its own.
     */
    private Intent baseIntent;
    /**
     * Targets in display order; grid position p shows items[p - 1], because position 0 is the
     * header.
     */
    private List<ResolvedTarget> items;
    private LayoutInflater inflater;
    /**
     * Package-private, like dialog, so ItemClickListener6 can start the chosen activity and then
     * dismiss the sheet.
     */
    Context context;
    ShareSheetDialog dialog;
    /**
     * Theme read once at the end of the constructor and used for cell backgrounds; text colors and
     * icon alpha query ThemeManager again on every getView.
     */
    private boolean nightMode;
    /**
     * Created on first use by getHelper.
     */
    private DrawableLoader helper;

    public ResolverAdapter(Context context, Intent intent, Intent[] initialIntent,
            List<ResolveInfo> rList, ShareSheetDialog dialog) {
        this.context = context;
        packageManager = context.getPackageManager();
        this.dialog = dialog;

        // Copying leaves the caller's intent untouched; the component is set per target later in
        // createLaunchIntent.
        baseIntent = new Intent(intent);
        baseIntent.setComponent(null);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no list passed, only activities that accept the default category are queried, with
        // their matched filters.
        if (rList == null) {
            rList = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        }

        if (rList != null) {
            int n = rList.size();
            if (n > 0) {
                // Only display the first matches that are either of equal
                // priority or have asked to be default options.
                ResolveInfo r0 = rList.get(0);
                // Keeps the leading run of entries whose priority and isDefault equal the first
                // entry's. Example: priorities 5, 5, 0, 5 leave only the first two, even though
                // the last one matches again.
                for (int i = 1; i < n; i++) {
                    ResolveInfo ri = rList.get(i);
                    if (r0.priority != ri.priority ||
                            r0.isDefault != ri.isDefault) {
                        // Removing from index i until the end also makes i equal n, so the outer
                        // loop stops as well.
                        while (i < n) {
                            rList.remove(i);
                            n--;
                        }
                    }
                }
                // The trimming and the sorting both change rList itself, including a list the
                // caller passed in.
                if (n > 1) {
                    // Sort the items by label
                    Collections.sort(rList, new ResolveInfo.DisplayNameComparator(packageManager));
                }

                // Created only when the resolved list is non-empty; otherwise items stays null
                // until the filtering step below.
                items = new ArrayList<ResolvedTarget>();

                // Add the explicitly passed intents first, skipping targets already listed.
                if (initialIntent != null) {
                    for (int i = 0; i < initialIntent.length; i++) {
                        Intent ii = initialIntent[i];
                        if (ii == null) {
                            continue;
                        }
                        // An intent that resolves to no activity is logged and skipped; null
                        // entries are skipped silently.
                        ActivityInfo ai = ii.resolveActivityInfo(packageManager, 0);
                        if (ai == null) {
                            AppLogger.warn("ResolverActivity", "No activity found for " + ii);
                            continue;
                        }
                        ResolveInfo ri = new ResolveInfo();
                        ri.activityInfo = ai;
                        // A LabeledIntent brings its own source package, label and icon resources,
                        // so loadLabel and loadIcon show those instead of the activity's own.
                        if (ii instanceof LabeledIntent) {
                            LabeledIntent li = (LabeledIntent) ii;
                            ri.resolvePackageName = li.getSourcePackage();
                            ri.labelRes = li.getLabelResource();
                            ri.nonLocalizedLabel = li.getNonLocalizedLabel();
                            ri.icon = li.getIconResource();
                        }
                        CharSequence label = ri.loadLabel(packageManager);
                        // These targets keep their intent as targetIntent, so createLaunchIntent
                        // starts from it rather than from baseIntent.
                        if (!isDuplicate(new ResolvedTarget(this, ri, label, null, ii), items)) {
                            items.add(new ResolvedTarget(this, ri, label, null, ii));
                        }
                    }
                }

                // Read again because sorting may have moved a different entry to the front.
                r0 = rList.get(0);
                int start = 0;
                CharSequence r0Label = r0.loadLabel(packageManager);
                // Walks the sorted list in runs of equal labels, falling back to the package name
                // when a label is null. Example: labels Mail, Mail, Notes give addGroup(0, 1) when
                // i reaches 2, then addGroup(2, 2) after the loop.
                for (int i = 1; i < n; i++) {
                    if (r0Label == null) {
                        r0Label = r0.activityInfo.packageName;
                    }
                    ResolveInfo ri = rList.get(i);
                    CharSequence riLabel = ri.loadLabel(packageManager);
                    if (riLabel == null) {
                        riLabel = ri.activityInfo.packageName;
                    }
                    // Same label as the current group, so the group grows by one.
                    if (riLabel.equals(r0Label)) {
                        continue;
                    }

                    // done collecting this group of resolve targets with this label, so add them
                    addGroup(rList, start, i - 1, r0, r0Label);

                    // Start process on next element
                    r0Label = riLabel;
                    r0 = ri;
                    start = i;
                }
                // Process the final group
                addGroup(rList, start, n - 1, r0, r0Label);
            }
        }

        // Remove some apps from share popupWindow
        ArrayList<ResolvedTarget> holder = new ArrayList<ResolvedTarget>();
        // When nothing resolved, items becomes the empty holder, so after the constructor items is
        // never null and getCount returns at least 1.
        if (items == null) {
            items = holder;
        }
        // Order is kept; a target is dropped if its activity's package equals any entry of
        // sharePackages.
        for (int i = 0; i < items.size(); i++) {
            boolean needAdd = true;
            for (int j = 0; j < SharePopDialog.sharePackages.length; j++) {
                if (SharePopDialog.sharePackages[j]
                        .equals(items.get(i).resolveInfo.activityInfo.packageName)) {
                    needAdd = false; // The app that you want to remove.
                }
            }
            if (needAdd) {
                holder.add(items.get(i));
            }
        }
        items = holder;

        nightMode = ThemeManager.getInstance().isNightMode();
    }

    /**
     * Duplicates are judged by label text together with package name, not by activity.
     */
    private boolean isDuplicate(
            ResolvedTarget resolvedTarget, List<ResolvedTarget> items) {
        for (ResolvedTarget item : items) {
            if (item.label.equals(resolvedTarget.label)
                    && item.resolveInfo.activityInfo.packageName
                    .equals(resolvedTarget.resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds rList[start..end], bounds inclusive, all sharing the label r0Label.
     */
    private void addGroup(List<ResolveInfo> rList, int start, int end, ResolveInfo r0,
            CharSequence r0Label) {
        // Example: start 2 and end 4 give num 3, a group that needs sublabels.
        final int num = end - start + 1;
        // A lone target needs no sublabel.
        if (num == 1) {
            // Add this app to the list.
            if (!isDuplicate(
                    new ResolvedTarget(this, r0, r0Label, null, null), items)) {
                items.add(new ResolvedTarget(this, r0, r0Label, null, null));
            }
        } else {
            // There are several items in this group, so the user will need to disambiguate.
            // Fall back to package names if any application label is missing or repeated.
            boolean usePkg = false;
            CharSequence startApp
                    = r0.activityInfo.applicationInfo.loadLabel(packageManager);
            if (startApp == null) {
                usePkg = true;
            }
            // Any null or repeated application label in the group switches the whole group to
            // package names. Example: two targets from apps both labelled Mail get their package
            // names as sublabels.
            if (!usePkg) {
                HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
                duplicates.add(startApp);
                for (int j = start + 1; j <= end; j++) {
                    ResolveInfo r1 = rList.get(j);
                    CharSequence jApp
                            = r1.activityInfo.applicationInfo.loadLabel(packageManager);
                    if (jApp == null || duplicates.contains(jApp)) {
                        usePkg = true;
                        break;
                    } else {
                        duplicates.add(jApp);
                    }
                }
                duplicates.clear();
            }
            // Use package names if necessary,
            // otherwise use the application label.
            for (int j = start; j <= end; j++) {
                ResolveInfo ri = rList.get(j);
                if (usePkg) {
                    // isDuplicate compares only label and package, so a second activity of the
                    // same package within one group is not added.
                    if (!isDuplicate(new ResolvedTarget(this, ri, r0Label,
                            ri.activityInfo.packageName, null), items)) {
                        items.add(new ResolvedTarget(this, ri, r0Label,
                                ri.activityInfo.packageName, null));
                    }
                } else {
                    if (!isDuplicate(new ResolvedTarget(this, ri, r0Label,
                            ri.activityInfo.applicationInfo.loadLabel(packageManager), null), items)) {
                        items.add(new ResolvedTarget(this, ri, r0Label,
                                ri.activityInfo.applicationInfo.loadLabel(packageManager), null));
                    }
                }
            }
        }
    }

    /**
     * Returns an intent aimed at the exact component of the row at position (row 0 is the header).
     * It is based on the item's own intent if present, else on a copy of the base intent, and is
     * null only when items is null.
     */
    public Intent createLaunchIntent(int position) {
        if (items == null) {
            return null;
        }
        // Position must be at least 1, because row 0 is the header and items[0] belongs to row 1.
        ResolvedTarget resolveInfo = items.get(position - 1);

        // A new Intent is built each time, so the flags and component set below never change the
        // stored template.
        Intent intent = new Intent(resolveInfo.targetIntent != null ? resolveInfo.targetIntent : baseIntent);
        // NEW_TASK allows starting from a context that is not an Activity; CLEAR_TOP reuses an
        // existing instance of the target activity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityInfo ai = resolveInfo.resolveInfo.activityInfo;
        // Pointing at the exact package and activity class makes the chosen target open directly,
        // with no chooser.
        ComponentName cn = new ComponentName(ai.applicationInfo.packageName,
                ai.name);
        intent.setComponent(cn);
        return intent;
    }

    @Override
    public int getCount() {
        // One extra row for the header. Example: 3 targets give 4 rows, and row 2 shows items[1].
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the target; the target is looked up through
        // items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RowViewHolder holder;
        // A new cell is inflated and its holder stored as the tag; a recycled cell reuses the
        // holder from its tag.
        if (view == null) {
            holder = new RowViewHolder(this);
            view = inflater.inflate(R.layout.layout_share_pop_grid_item, parent, false);
            holder.container = (LinearLayout) view.findViewById(R.id.layout_share_pop_grid_item);
            holder.titleView = (TextView) view.findViewById(R.id.layout_share_pop_grid_item_title);
            holder.iconView = (ImageView) view.findViewById(R.id.layout_share_pop_grid_item_image);
            view.setTag(holder);
        } else {
            holder = (RowViewHolder) view.getTag();
        }
        // Uses the nightMode value cached at construction, not the live theme.
        getHelper().loadDrawable(holder.container,
                nightMode ? R.drawable.layout_share_pop_item_grid_night_background
                        : R.drawable.layout_share_pop_item_grid_background);

        if (position == 0) {
            holder.iconView.setVisibility(View.GONE);
            // A recycled cell may still carry an earlier target's intent and listener, so the
            // header clears both.
            holder.container.setTag(null);
            holder.container.setOnClickListener(null);
            // Must come after setOnClickListener, because setting a listener, even null, makes the
            // view clickable again.
            holder.container.setClickable(false);
            holder.titleView.setText("更多分享方式");
            holder.titleView.setTextSize(12);
            if (ThemeManager.getInstance().isNightMode()) {
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.layout_share_pop_title_night_color));
                view.setBackgroundResource(
                        R.drawable.layout_share_pop_item_title_night_background);
            } else {
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.layout_share_pop_title_color));
                view.setBackgroundResource(
                        R.drawable.layout_share_pop_item_title_background);
            }
        } else {
            view.setPadding(0, 0, 0, 0);
            holder.iconView.setVisibility(View.VISIBLE);
            // The launch intent is built on every bind and read back by ItemClickListener6 on
            // click.
            holder.container.setTag(createLaunchIntent(position));
            holder.container.setOnClickListener(new ItemClickListener6(this));

            holder.titleView.setTextSize(15);
            if (ThemeManager.getInstance().isNightMode()) {
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.g1_n));
                view.setBackgroundResource(
                        R.color.setting_list_preference_item_color_normal_night);
                // Icons are dimmed to 40% opacity in night mode and restored to full opacity
                // otherwise, because recycled cells keep the last alpha.
                holder.iconView.setAlpha((float) 0.4);
            } else {
                holder.titleView.setTextColor(context.getResources()
                        .getColor(R.color.g1_d));
                view.setBackgroundResource(
                        R.color.white);
                holder.iconView.setAlpha((float) 1);
            }
            // Shifts by one to skip the header row.
            bindView(holder, items.get(position - 1));
        }
        return view;
    }

    private void bindView(RowViewHolder holder, ResolvedTarget resolvedTarget) {
        if (holder != null) {
            holder.titleView.setText(resolvedTarget.label);
            // The icon is loaded once and cached on the target, so later binds of the same target
            // reuse it.
            if (resolvedTarget.icon == null) {
                resolvedTarget.icon = resolvedTarget.resolveInfo.loadIcon(packageManager);
            }
            holder.iconView.setImageDrawable(resolvedTarget.icon);
        }
    }

    @Override
    public DrawableLoader getHelper() {
        // Created on the first call; with no context it logs an error and returns null, and the
        // next call tries again.
        if (helper == null) {
            if (context != null) {
                helper = new DrawableLoader(context.getResources());
            } else {
                AppLogger.error("DecodeDrawableHelper", getClass().getName() + "getHelper error");
            }
        }
        return helper;
    }

}
