// Stand-in for the data-binding mapper of BaseRecyclerViewAdapterHelper. The library is served, but this
// class is not in it: the data-binding compiler generates it when the app is built, and there is no such
// compiler here. This app binds no layout of that library, so the stand-in maps none.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
