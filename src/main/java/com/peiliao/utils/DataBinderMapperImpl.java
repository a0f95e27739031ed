package com.peiliao.utils;

import androidx.databinding.DataBinderMapper;

/**
 * Data-binding mapper of the utils module. None of its layouts is in this tree, so it maps none; the
 * app's mapper lists it in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
