// Stand-in for the mapper of androidx.databinding:databinding-adapters (not served here). This app
// binds no layout of that library, so the stand-in maps none.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
