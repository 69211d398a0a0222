/*
 * List adapter that builds share target rows from activities resolved for an intent. The
 * constructor keeps only the leading results that share the first result's priority and default
 * flag, then sorts them by display name. It adds any extra initial intents first, then groups
 * adjacent results with the same label through addGroupTargets. Finally it drops targets whose
 * package is listed in ShareDialog2.sharePackages. getView binds rows and stores an explicit
 * intent from createIntent on each target row. ItemClickListener7 then passes row clicks to
 * onShareClickListener and dismisses the dialog.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ShareTargetAdapter extends BaseAdapter{

    /**
     * Used to query activities, load labels and icons, and resolve the initial intents.
     */
    private final PackageManager packageManager;
    /**
     * Copy of the caller's intent with its component cleared; createIntent copies it for targets
     * that carry no intent of their own.
     */
    private Intent baseIntent;
    private Context context;
    private boolean isNightMode;

    /**
     * Stays null when there are no results at all, in which case getCount returns 0 and
     * createIntent returns null.
     */
    private List<ShareTarget2> targets;

    private LayoutInflater inflater;

    /**
     * Dismissed by ItemClickListener7 after each row click, when it is not null.
     */
    SharePopupWindow dialog;
    public ShareTargetAdapter(Context context, Intent intent,
                                             Intent[] initialIntents, List<ResolveInfo> results,SharePopupWindow dialog, boolean isNightMode){
        this.context = context;
        packageManager = context.getPackageManager();
        this.dialog = dialog;

        // Copying first means clearing the component never changes the caller's intent.
        baseIntent = new Intent(intent);
        baseIntent.setComponent(null);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The activities are queried only when the caller passes no result list; a caller's list
        // is then trimmed in place by the loop below.
        if(results == null)
        	results = this.packageManager.queryIntentActivities(intent,
                    PackageManager.GET_RESOLVED_FILTER | PackageManager.MATCH_DEFAULT_ONLY);

        if (results != null) {
            int N = results.size();
            if (N > 0) {
                ResolveInfo r0 = results.get(0);
                for (int i = 1; i < N; i++) {
                    final ResolveInfo ri = results.get(i);
                    // Drop everything from the first entry whose priority or default flag differs
                    if (r0.priority != ri.priority ||
                        r0.isDefault != ri.isDefault) {
                        // Everything from index i to the end is removed, and N shrinks to i, which
                        // also ends the outer loop. For example, priorities 5, 5, 3, 3 give a
                        // mismatch at i = 2, two removals and N = 2.
                        for (; i < N; N--) {
                            results.remove(i);
                        }
                    }
                }

                // Sorting by display name puts entries with equal labels next to each other, which
                // the grouping loop below relies on.
                if (N > 1) {
                    ResolveInfo.DisplayNameComparator rComparator =
                            new ResolveInfo.DisplayNameComparator(packageManager);
                    Collections.sort(results, rComparator);
                }

                targets = new ArrayList<ShareTarget2>();
                if(initialIntents != null)
                {
                    final int NA = initialIntents.length;
                    for(int i=0; i < NA;i++)
                    {
                        final Intent target = initialIntents[i];
                        if(target != null)
                        {
                            // Intents that resolve to no activity are skipped.
                            ActivityInfo ai = target.resolveActivityInfo(packageManager, 0);
                            if(ai != null) {
                                ResolveInfo iResolve = new ResolveInfo();
                                iResolve.activityInfo = ai;
                                // A LabeledIntent supplies its own package, label and icon, which
                                // then override those of the resolved activity.
                                if(target instanceof LabeledIntent) {
                                    LabeledIntent labeledIntent = (LabeledIntent)target;

                                    iResolve.resolvePackageName = labeledIntent.getSourcePackage();
                                    iResolve.labelRes = labeledIntent.getLabelResource();
                                    iResolve.nonLocalizedLabel = labeledIntent.getNonLocalizedLabel();
                                    iResolve.icon = labeledIntent.getIconResource();
                                }
                                CharSequence label = iResolve.loadLabel(packageManager);
                                // A target is added only if no target already present has an equal
                                // label.
                                if(!isDuplicate( new ShareTarget2(this, iResolve, label,null,target), targets))
                                {
                                    targets.add( new ShareTarget2(this,iResolve, label,null,target));
                                }
                            }
                        }
                    }
                }

                ResolveInfo first = results.get(0);
                int start = 0;
                CharSequence appLabel = first.loadLabel(packageManager);
                // Adjacent results with equal labels form one group. When the label changes, the
                // finished group from start to i-1 is added; the group still open when the loop
                // ends is added after it. A null label falls back to the package name.
                for (int i = 1; i < N; i++) {
                    if (appLabel == null) {
                        appLabel = first.activityInfo.packageName;
                    }
                    ResolveInfo second = results.get(i);
                    CharSequence label = second.loadLabel(packageManager);
                    if (label == null) {
                        label = second.activityInfo.packageName;
                    }
                    if (!label.equals(appLabel)) {
                        addGroupTargets(results, start, i-1, first, appLabel);
                        start = i;
                        appLabel = label;
                        first = second;
                    }
                }
                addGroupTargets(results, start, N-1, first, appLabel);
            }
        }

        if (targets != null) {
            // Targets whose package appears in ShareDialog2.sharePackages are left out; the order
            // of the remaining targets is kept.
            ArrayList<ShareTarget2> tempTargets = new ArrayList<ShareTarget2>();
            for(int i=0;i<targets.size();i++)
            {
                boolean addToList = true;
                for(int k=0;k<ShareDialog2.sharePackages.length;k++)
                {
                    if(ShareDialog2.sharePackages[k].equals(targets.get(i).info.activityInfo.packageName))
                    {
                        addToList = false;
                    }
                }

                if(addToList)
                {
                    tempTargets.add(targets.get(i));
                }
            }

            targets = tempTargets;
        }
        this.isNightMode = isNightMode;
    }
    
    /**
     * Compares labels only, with equals on the existing target's label, so that label must not be
     * null.
     */
    private boolean isDuplicate(ShareTarget2 target,List<ShareTarget2> targets)
    {
    	for(ShareTarget2 t: targets)
    	{
    		if(t.label.equals(target.label))
    			return true;
    	}
    	
    	return false;
    	
    }
    
    private void addGroupTargets(List<ResolveInfo> infos, int start, int end, 
    		ResolveInfo first, CharSequence appLabel) {

    	// For example, start 2 and end 4 form a group of three results.
    	final int N = end - start + 1;
        if (N == 1) {
        	 if(!isDuplicate( new ShareTarget2(this,first, appLabel,null,null), targets))
				 {
				 	targets.add( new ShareTarget2(this,first, appLabel,null,null));
				 }
        }
        else {
            // The application labels of the group are compared. A null label or a repeat marks the
            // group as duplicated; with distinct labels, each entry's application label becomes
            // its sub label, and otherwise the package name does.
            HashSet<CharSequence> duplicates = new HashSet<CharSequence>();
            CharSequence activityAppLabel = first.activityInfo.applicationInfo.loadLabel(packageManager);
            // A null first application label makes the group duplicated without checking the
            // others.
            boolean duplicated = (null == activityAppLabel);
            if (!duplicated) {
                duplicates.add(activityAppLabel);
                for (int i = start+1; i <= end; i++) {
                    ResolveInfo resolveInfo = infos.get(i);
                    CharSequence sequence =  resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager);

                    if (null == sequence || duplicates.contains(sequence)) {
                        duplicated = true;
                        break;
                    }
                    
                    duplicates.add(sequence);
                }
                duplicates.clear();
            }
            for (int i = start; i <= end; i++) {
                ResolveInfo ri = infos.get(i);
                if (duplicated) {
                	// Every entry in a group carries the group's label, so isDuplicate keeps only
                	// the first entry whose label is new to the list.
                	if(!isDuplicate( new ShareTarget2(this,ri, appLabel,ri.activityInfo.packageName,null), targets))
                	{
                		targets.add(new ShareTarget2 (this,ri,appLabel,ri.activityInfo.packageName,null));
                	}
                } else {
                	if(!isDuplicate( new ShareTarget2(this,ri, appLabel,ri.activityInfo.applicationInfo.loadLabel(packageManager),null), targets))
                	{
                		targets.add(new ShareTarget2(this, ri, appLabel, ri.activityInfo.applicationInfo.loadLabel(packageManager),null));
                	}
                }
            }
        }
    }
    
    /**
     * Position indexes targets directly and throws for a position outside the list. The result
     * copies the target's own intent or the base intent, gets new-task and clear-top flags, and is
     * made explicit to the target's activity.
     */
    public Intent createIntent(int multiIntentPosition){
    	Intent result = null;
    	if(targets == null)
    		return result;
    	ShareTarget2 target = targets.get(multiIntentPosition);
    	if(target.targetIntent != null)
			result = new Intent(target.targetIntent);
    	else
    		result = new Intent(baseIntent);
    	result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
    			Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	ActivityInfo ai = target.info.activityInfo;
    	result.setComponent(new ComponentName(
    			ai.applicationInfo.packageName, ai.name));
    	return result;
    }
    
	public int getCount() {
		// Rows correspond one to one with targets, including position 0, which getView turns into
		// a header.
		return targets != null ? targets.size() : 0;
	}

	/**
	 * Returns the position itself; no target object is handed out.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder5 holder;
        // A new row inflates the layout once and keeps its views in a ViewHolder5 stored as the
        // row's tag; a recycled row reads the holder back.
        if (convertView == null)
        {
            holder = new ViewHolder5(this);
            convertView = inflater.inflate(LayoutIds2.newssdk_resolve_list_item, parent, false);

            holder.container = (LinearLayout)convertView.findViewById(ResourceIds3.resolve_list_layout);
            holder.label = (TextView)convertView.findViewById(ResourceIds3.text1);
            holder.icon = (ImageView) convertView.findViewById(ResourceIds3.icon);
            
            holder.splitLine = convertView.findViewById(ResourceIds3.split_line);

            convertView.setTag(holder);
            
            
        }
        else
        {
            holder = (ViewHolder5) convertView.getTag();
        }
        
        // Position 0 is a header row with fixed text. It clears the icon, click listener,
        // clickable flag and tag because a recycled view may still carry them from a target row.
        if(position==0) {
        	holder.icon.setVisibility(View.GONE);
        	holder.container.setOnClickListener(null);
        	holder.container.setClickable(false);
        	holder.container.setTag(null);
        	holder.label.setText("更多分享方式");
        	holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        	
        	if(isNightMode){
        		holder.label.setTextColor(context.getResources().getColor(ColorResIds.g3_n));
        		holder.splitLine.setBackgroundResource(ColorResIds.g10_n);
        	}else{
        		holder.label.setTextColor(context.getResources().getColor(ColorResIds.g3_d));
        		holder.splitLine.setBackgroundResource(ColorResIds.g10_d);
        	}
        	
        }else {
        	holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        	holder.icon.setVisibility(View.VISIBLE);
        	// The container's tag carries the explicit intent, and the container is the view that
        	// the click listener receives.
        	holder.container.setTag(createIntent(position));
        	holder.container.setOnClickListener(new ItemClickListener7(this));
        	
        	if(isNightMode){
        		holder.label.setTextColor(context.getResources().getColor(ColorResIds.g1_n));
        		holder.splitLine.setBackgroundResource(ColorResIds.g10_n);
        		// In night mode the icon is drawn at 40 percent opacity; day mode resets it to
        		// full, since the view may be reused.
        		holder.icon.setAlpha(0.4f);
        	}else{
        		holder.label.setTextColor(context.getResources().getColor(ColorResIds.g1_d));
        		holder.splitLine.setBackgroundResource(ColorResIds.g10_d);
        		holder.icon.setAlpha(1.0f);
        	}
        	bindTarget(holder, targets.get(position));
        	
        }
        
        return convertView;		
	}
	
	/**
	 * The icon is loaded on the first bind and cached in the target, so later binds reuse the same
	 * drawable.
	 */
	private void bindTarget(ViewHolder5 holder,ShareTarget2 target)
	{
		if(holder != null)
		{
			holder.label.setText(target.label);
			if(target.icon == null)
			{
				target.icon = target.info.loadIcon(packageManager);
			}
			holder.icon.setImageDrawable(target.icon);
		}
	}
	
	/**
	 * Receives each target row click before the dialog is dismissed; it may stay null.
	 */
	View.OnClickListener onShareClickListener;
	public void setOnShareClickListener(View.OnClickListener listener){
		onShareClickListener = listener;
	}
}
