/*
 * Data binding mapper for this module that maps no layouts of its own and forwards to the mappers
 * of two dependencies. LAYOUT_IDS and TAG_REQUIRED_IDS are empty, so getLayoutId returns 0 for
 * every tag and both getDataBinder overloads return null for every layout id. The only binding
 * name known here is the entry with id 0.
 */
package com.valsalio.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call, holding a fresh instance of each dependency's mapper,
        // for the data binding framework to consult about layouts this class doesn't map.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }
    public static class LayoutIds {
        public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
    }
    public static final SparseIntArray TAG_REQUIRED_IDS = new SparseIntArray(0);

    public static class BrIds {
        public static final SparseArray<String> BR_NAMES = new SparseArray<String>(1);
        static  {
            BR_NAMES.put(0, "_all");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View root, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with the empty table this test is
        // false for every layoutId and null is returned.
        if (TAG_REQUIRED_IDS.get(layoutId) > 0) {
            if (root.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        if (TAG_REQUIRED_IDS.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.LAYOUT_IDS.get(tag);
        // Unknown tags give 0 rather than null because the result is unboxed into an int.
        return tmpVal == null ? 0 : tmpVal;
    }
    @Override
    public String convertBrIdToString(int localId) {
        // Returns "_all" for id 0 and null for any other id.
        String tmpVal = BrIds.BR_NAMES.get(localId);
        return tmpVal;
    }
}
