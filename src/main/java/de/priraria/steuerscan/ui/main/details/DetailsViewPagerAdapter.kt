package de.priraria.steuerscan.ui.main.details

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ortiz.touchview.TouchImageView

import timber.log.Timber

/**
 * Each page is a TouchImageView, one per URI, and the view itself is the key object handed back to
 * the pager.
 */
class DetailsViewPagerAdapter(val context: Context) : PagerAdapter() {
    var singleTapListener: IDetailsViewPagerSingleTapListener? = null
    private var imageUris: List<Uri>? = null
    /**
     * Holds live pages by position. It is filled in instantiate and emptied in destroyItem.
     */
    val images: HashMap<Int, TouchImageView> = HashMap()

    // used to work around the viewpager/touchimageview conflict
    var scrollView: ScrollView? = null
    var viewPager: ExtendedViewPager? = null

    /**
     * Passing null is allowed and counts as zero pages. The notify call makes the pager re-read
     * the count.
     */
    fun setImageUris(images: List<Uri>?) {
        imageUris = images
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return imageUris?.size ?: 0
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        return instantiate(container, position)
    }

    private fun instantiate(container: ViewGroup, position: Int): TouchImageView {
        try {
            val adapter = this // used within the onTouchListener
            // A view still cached for this position is reused, so listeners and the image load are
            // set up once per live page.
            val instance: TouchImageView = images[position] ?: TouchImageView(container.context).also { view ->
                view.maxZoom = 9f
                view.setOnDoubleTapListener(null)
                view.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    // Forwards the tap to the listener, whose result is ignored.
                    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                        adapter.singleTapListener?.onClick()
                        return false
                    }

                    // Returns false so the event is reported as unconsumed.
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        // do nothing
                        return false
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        // see above
                        return false
                    }
                })
                // imageUris is non-null here whenever getCount allowed this position. The bitmap
                // is scaled to fit within 1980x1080 with its aspect ratio kept, so a 3960x2160
                // scan arrives as 1980x1080.
                Glide.with(adapter.context)
                        .asBitmap()
                        .load(adapter.imageUris!![position])
                        .fitCenter()
                        .into(object : CustomTarget<Bitmap?>(1980, 1080) {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                view.setImageBitmap(resource)
                            }

                            // The bitmap is taken off the view when the request is cleared.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                view.setImageDrawable(placeholder)
                            }
                        })
                view.adjustViewBounds = true
                // the viewpager intercepts each touch event which tries to scroll it on the x-axis, but the
                // touch imageview needs this gesture as well for scrolling while zoomed. therefore the outer
                // scrollview and the custom viewpager are told not to intercept touch events while the
                // gesture is running; the viewpager only while the touch imageview is zoomed.
                view.setOnTouchListener { _: View?, event: MotionEvent ->

                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            adapter.scrollView?.requestDisallowInterceptTouchEvent(true)
                            // keep the view pager from taking over the gesture while zoomed
                            if (view.isZoomed) adapter.viewPager?.requestDisallowInterceptTouchEvent(true)
                            // Reporting DOWN as consumed keeps the following MOVE and UP events
                            // coming to this listener.
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            // allow movement of viewpager on x-axis again although this gesture is not consumed
                            adapter.scrollView?.requestDisallowInterceptTouchEvent(false)
                            // Releases both parents on UP so the next gesture can scroll the page
                            // or swipe the pager again.
                            adapter.viewPager?.requestDisallowInterceptTouchEvent(false)
                            false
                        }
                        else -> false
                    }
                }
            }

            container.addView(instance, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            images[position] = instance
            return instance
        } catch (e: Exception) {
            // Any Exception or Error, including out-of-memory, is only logged. The empty view
            // returned below is neither added to the container nor cached.
            Timber.tag("CanavasBUG").d(e.message)
        } catch (e: Error) {
            Timber.tag("CanavasBUG").d(e.message)
        }
        return TouchImageView(context)
    }

    /**
     * Removing the cache entry means this position gets a fresh view and a new image load when it
     * returns.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        images.remove(position)
        container.removeView(`object` as View)
    }
}
