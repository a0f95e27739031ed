/*
 * Adapts BannerItem entries to full-size ImageViews for the banner, creating each view in code and
 * loading its image from the item's URI string.
 */
package app.link.banner

import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

/**
 * Shows each banner's image, filling the banner.
 */
class UserBannerAdapter(data: List<BannerItem>) :
    BannerAdapter<BannerItem, UserBannerAdapter.Holder>(data) {

    /**
     * The holder's item view is the ImageView itself.
     */
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        /**
         * Center-crop fills the banner without distortion and cuts off what overflows.
         */
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(image)
    }

    override fun onBindView(holder: Holder, data: BannerItem, position: Int, size: Int) {
        // Rebinding replaces the recycled view's previous image.
        holder.image.setImageURI(Uri.parse(data.image))
    }
}
