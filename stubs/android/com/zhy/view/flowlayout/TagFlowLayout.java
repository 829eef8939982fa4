// Stand-in for the com.zhy flowlayout library: a flow of tags; a tap toggles a tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // one child per item; the adapter's setSelectedList positions start selected
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelected.clear();
        mSelected.addAll(adapter.mCheckedPosList);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            setChecked(tag, mSelected.contains(i));
            tag.setOnClickListener(v -> toggle(v, position));
            addView(tag);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    /**
     * Any number of tags can be selected here; the library's layout also keeps a maximum selection
     * count, set by setMaxSelectCount.
     */
    private void toggle(View tag, int position) {
        if (!mSelected.remove(position)) {
            mSelected.add(position);
        }
        setChecked(tag, mSelected.contains(position));
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(getSelectedList());
        }
    }

    private void setChecked(View tag, boolean checked) {
        tag.setSelected(checked);
        tag.setActivated(checked);
    }
}
