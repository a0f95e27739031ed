package com.peiliao.utils

/**
 * Tags a photo upload with the page that started it.
 */
enum class PhotoAlbumType(val value: Int) {
    PROFILE_EDIT_HEAD_TYPE(1)
}
