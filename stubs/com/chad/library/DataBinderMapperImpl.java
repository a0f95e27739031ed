// Stand-in for the data-binding mapper of BaseRecyclerViewAdapterHelper (not served here). This app
// binds no layout of that library, so the stand-in maps none.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
