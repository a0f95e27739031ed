// Stand-in for the data-binding mapper of the FaceUnity Nama beauty UI (not served here; the data-binding
// compiler, which generates such a mapper when the app is built, is not here either). This app binds no
// layout of that library, so the stand-in maps none.
package com.faceunity.nama;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
