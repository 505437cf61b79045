/*
 * Shows a paged list of GiphyData as GIF tiles, with GiphyDiffCallback matching items across
 * updates. Each new tile gets a tinted spinner and one click listener, which reads the holder's
 * current position and passes that item to giphyItemClick. Binding sizes the image to the
 * fixed-height rendition's aspect ratio, shows the spinner and starts a Glide load. That load's
 * listener hides the spinner on success or failure.
 */
package com.mingle.sticker.giphy

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.mingle.sticker.models.GiphyData
import com.mingle.UKCupid.R

internal class GiphyAdapter(
    preloadSizeProvider: com.bumptech.glide.util.ViewPreloadSizeProvider<GiphyData>,
    requestBuilder: RequestBuilder<Drawable>,
    val giphyItemClick: (GiphyData) -> Int
) : PagedListAdapter<GiphyData, GiphyViewHolder>(GiphyDiffCallback()) {

    override fun onBindViewHolder(holder: GiphyViewHolder, position: Int) {
        // A null item, or one without a fixed-height rendition, leaves the holder untouched, so it
        // keeps whatever it last showed.
        getItem(position)?.let { data ->
            data.images?.fixedHeight?.let { img ->
                holder.gifImage.layoutParams =
                    holder.gifImage.layoutParams.apply {
                        // Keeps the rendition's aspect ratio at the layout's height using integer
                        // division. For example, height 300 with a 356x200 rendition gives
                        // 300*356/200 = 534. img.height must not be zero.
                        width = (holder.gifImage.layoutParams.height * img.width) / img.height
                    }
                holder.progressBar.visibility = View.VISIBLE
                // Caches on disk with strategy ALL and falls back to sticker_ic_error on failure.
                // clearOnDetach clears the request when the view leaves its window.
                Glide.with(holder.gifImage.context)
                    .load(img.url)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .error(Glide.with(holder.gifImage.context).load(R.drawable.sticker_ic_error))
                    .listener(ImageLoadListener(holder))
                    .into(holder.gifImage)
                    .clearOnDetach()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiphyViewHolder {
        val holder = GiphyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.giphy_item,
                parent,
                false
            )
        )
        // Set once per holder rather than per bind, so the position is read at click time and a
        // recycled holder reports its current item.
        holder.gifImage.setOnClickListener(ItemClickListener(holder, this, parent))
        holder.progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(parent.context, R.color.sticker_progress),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        return holder
    }

    private class ItemClickListener(
        private val holder: GiphyViewHolder,
        private val adapter: GiphyAdapter,
        private val group: ViewGroup
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // NO_POSITION means the holder no longer maps to an item, so the click is dropped. A
            // null placeholder item is dropped too.
            if (holder.adapterPosition != RecyclerView.NO_POSITION)
                adapter.getItem(holder.adapterPosition)?.let {
                    adapter.giphyItemClick(it)
                }
        }
    }

    internal class ImageLoadListener(private val holder: GiphyViewHolder) :
        RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            holder.progressBar.visibility = View.GONE
            // Returning false lets Glide still place the resource, or the error drawable, in the
            // view.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            holder.progressBar.visibility = View.GONE
            return false
        }
    }
}
