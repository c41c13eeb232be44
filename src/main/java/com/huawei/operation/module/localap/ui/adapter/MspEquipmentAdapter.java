/*
 * Backs an expandable list in which groups are MspEquipmentGroup entries in list order and a
 * group's children are found in mspEquipmentMap under that group's tenant name. The selected child
 * is tracked by equipment id string, not by position, so a selection survives reordering of
 * children. A matching child shows a selected image and blue text. Group rows show a down arrow
 * and hide the bottom line when the group's isOpened flag is set; this adapter only reads that
 * flag. The map and list are kept as passed in, so counts follow whatever the caller puts in them.
 */
package com.huawei.operation.module.localap.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.model.host.MspEquipment;
import com.huawei.operation.model.host.MspEquipmentGroup;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.List;
import java.util.Map;

public class MspEquipmentAdapter extends BaseExpandableListAdapter
{
    
    /**
     * Every group's tenant name must be a key here; if it is not, get returns null and both
     * getChild and getChildrenCount throw NullPointerException.
     */
    private final Map<String, List<MspEquipment>> mspEquipmentMap;
    
    private final List<MspEquipmentGroup> mspGroups;
    
    private final LayoutInflater inflater;
    
    /**
     * 当前选中设备的ID
     */
    private String selectId;
    
    public MspEquipmentAdapter(Context context, Map<String, List<MspEquipment>> mspEquipmentMap,
        List<MspEquipmentGroup> mspGroups)
    {
        this.mspEquipmentMap = mspEquipmentMap;
        this.mspGroups = mspGroups;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public MspEquipment getChild(int groupPosition, int childPosition)
    {
        // Two-step lookup: group position gives the tenant name, the tenant name gives the child
        // list, and childPosition indexes into it.
        return mspEquipmentMap.get(mspGroups.get(groupPosition).getTenantName()).get(childPosition);
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Ids are positions within one group, so two groups share ids; hasStableIds returns false
        // accordingly.
        return childPosition;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent)
    {
        MspEquipmentViewHolder holder;
        // A new row is inflated and its two widgets cached in a holder stored as the tag; a
        // recycled row reuses that holder.
        if (convertView == null)
        {
            holder = new MspEquipmentViewHolder();
            convertView = inflater.inflate(R.layout.view_mspequipment, null);
            holder.setSelectedImg((ImageView)convertView.findViewById(R.id.mspequipment_selected));
            holder.setEquipmentNameTxt((TextView)convertView.findViewById(R.id.mspequipment_name));
            convertView.setTag(holder);
        }
        else
        {
            holder = (MspEquipmentViewHolder)convertView.getTag();
        }
        
        MspEquipment mspEquipment = getChild(groupPosition, childPosition);
        holder.getEquipmentNameTxt().setText(mspEquipment.getEquipmentName());
        // With a null or empty selectId neither branch runs, so a recycled row keeps the marker
        // visibility and text color from its previous binding.
        if (!StringUtils.isEmpty(selectId))
        {
            // For example, selectId "A1" and a child whose equipment id is "A1" gives a visible
            // marker and ap_blue text, and any other id gives a hidden marker and ap_word2 text.
            if (selectId.equals(mspEquipment.getEquipmentId()))
            {
                holder.getSelectedImg().setVisibility(View.VISIBLE);
                holder.getEquipmentNameTxt().setTextColor(GetRes.getColor(R.color.ap_blue));
            }
            else
            {
                holder.getSelectedImg().setVisibility(View.GONE);
                holder.getEquipmentNameTxt().setTextColor(GetRes.getColor(R.color.ap_word2));
            }
        }
        return convertView;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Every child row can be clicked, including the selected one.
        return true;
    }
    
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Uses the same tenant-name lookup as getChild, so the count and child access stay
        // consistent.
        return mspEquipmentMap.get(mspGroups.get(groupPosition).getTenantName()).size();
    }
    
    @Override
    public MspEquipmentGroup getGroup(int groupPosition)
    {
        return mspGroups.get(groupPosition);
    }
    
    @Override
    public int getGroupCount()
    {
        return mspGroups.size();
    }
    
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        MspEquipmentGroupViewHolder holder;
        if (convertView == null)
        {
            holder = new MspEquipmentGroupViewHolder();
            convertView = inflater.inflate(R.layout.view_mspequipment_group, null);
            holder.setOpenedImg((ImageView)convertView.findViewById(R.id.mspequipment_group_opened));
            holder.setTenantNameTxt((TextView)convertView.findViewById(R.id.mspequipment_group_name));
            holder.setBottomLine(convertView.findViewById(R.id.mspequipment_group_bottom));
            convertView.setTag(holder);
        }
        else
        {
            holder = (MspEquipmentGroupViewHolder)convertView.getTag();
        }
        MspEquipmentGroup mspEquipmentGroup = mspGroups.get(groupPosition);
        // Opened: down arrow with the divider hidden. Closed: right arrow with the divider shown
        // under the header.
        if (mspEquipmentGroup.isOpened())
        {
            holder.getBottomLine().setVisibility(View.GONE);
            holder.getOpenedImg().setImageResource(R.drawable.arrow_gray_down);
        }
        else
        {
            holder.getBottomLine().setVisibility(View.VISIBLE);
            holder.getOpenedImg().setImageResource(R.drawable.arrow_gray_right);
        }
        holder.getTenantNameTxt().setText(mspEquipmentGroup.getTenantName());
        return convertView;
    }
    
    @Override
    public boolean hasStableIds()
    {
        return false;
    }
    
    public String getSelectId()
    {
        return selectId;
    }
    
    /**
     * Only stores the id; rows change the next time the list redraws them.
     */
    public void setSelectId(String selectId)
    {
        this.selectId = selectId;
    }
    
}
