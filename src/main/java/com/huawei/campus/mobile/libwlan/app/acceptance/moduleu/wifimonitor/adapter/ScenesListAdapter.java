/*
 * Binds a list of ScenesBean entries to rows that show a label, an icon and a delete button. The
 * label, icon and delete visibility come from each bean's numeric type. Type 0 gets a fixed label
 * and the add icon. Types 1 to 20 share icons in pairs, and any other type gets the custom icon.
 * The edit-mode flag and the type together decide whether the delete button shows. Taps on it go
 * to the Callback together with the row position.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

import java.util.List;

public class ScenesListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Rows are read straight from this caller-supplied list each time getCount or getView runs, so
     * positions refer to its current order.
     */
    private List<ScenesBean> list;

    /**
     * Read during getView, together with the bean type, to decide whether the delete button is
     * shown.
     */
    private boolean isEditMode;

    /**
     * Receives delete-button taps from every row. It is used as given in the constructor, with no
     * check.
     */
    private Callback callback;

    public ScenesListAdapter(Context context, List<ScenesBean> list, boolean isEditMode, Callback callback) {
        this.context = context;
        this.list = list;
        this.isEditMode = isEditMode;
        this.callback = callback;
    }


    public boolean isIsEditMode() {
        return isEditMode;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old delete visibility until the list
     * view redraws them, for example after notifyDataSetChanged.
     */
    public void setIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered or an item is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        ScenesBean scenesBean = list.get(position);
        // A null view means there is no recycled row, so a new one is inflated and its child views
        // are cached in a ViewHolder stored as the tag. Otherwise the cached holder is reused
        // without further findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.item_scenes, null);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.iv_scenes = view.findViewById(R.id.iv_scenes);
            viewHolder.rl_delete = view.findViewById(R.id.rl_delete);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Type 0 shows a fixed string resource instead of a name built by ScenesUtility. It also
        // gets the add icon below.
        if (scenesBean.getType() == 0) {
            viewHolder.tv_name.setText(GetRes.getString(R.string.acceptance_other_contact));
        } else {
            viewHolder.tv_name.setText(ScenesUtility.getScenesName(scenesBean));
        }
        // Delete only appears in edit mode for types above 100. For example, type 101 in edit mode
        // shows it, while type 20 in edit mode or type 101 outside edit mode hides it. The else
        // branch is needed because a recycled row may still be visible from an earlier bind.
        if (isEditMode && scenesBean.getType() > 100) {
            viewHolder.rl_delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_delete.setVisibility(View.GONE);
        }
        // Each pair of type codes maps to one icon. For example, 9 and 10 both give the mall icon,
        // and 17 and 18 both give the airport icon.
        switch (scenesBean.getType()) {
            // 其他
            case 0:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_add));
                break;
            // 办公园区
            case 1:
            case 2:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_office));
                break;
            // 酒店
            case 3:
            case 4:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_hotel));
                break;
            // 教育
            case 5:
            case 6:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_education));
                break;
            // 医疗
            case 7:
            case 8:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_medical));
                break;
            // 商超
            case 9:
            case 10:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_mall));
                break;
            // 高密度
            case 11:
            case 12:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_high_desity));
                break;
            // 展览中心
            case 13:
            case 14:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_exhibition));
                break;
            // 仓库
            case 15:
            case 16:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_waerhouse));
                break;
            // 机场
            case 17:
            case 18:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_airport));
                break;
            // 轨道交通
            case 19:
            case 20:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_rail));
                break;
            // Covers every type outside 0 to 20, including negative values and the deletable types
            // above 100.
            default:
                viewHolder.iv_scenes.setImageDrawable(GetRes.getDrawable(R.mipmap.icon_scenes_custom));
                break;
        }
        // 删除按钮点击时回调
        viewHolder.rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind and captures this call's final position.
                // A recycled row therefore reports the position it currently shows.
                callback.click(view, position);
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView tv_name;
        private ImageView iv_scenes;
        private RelativeLayout rl_delete;
    }

    /**
     * Implemented by the owner of the list to handle a delete tap. It receives the tapped view and
     * the row position in the backing list.
     */
    public interface Callback {

        void click(View v, int position);
    }

}
