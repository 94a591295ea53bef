/*
 * Static helpers on this abstract class's companion fall into three groups. The first covers
 * tinting and click behaviour for a Material text field's icon button, the second wraps a context
 * in a theme overlay, and the third supports the coroutine runtime. That last group parses bounded
 * system properties, walks a segment chain, dispatches exceptions and saves and restores thread
 * context. Both tint methods resolve a stateful color list against the layout's drawable state
 * followed by the button's, then apply the single resulting color. updateThreadContext returns a
 * state that restoreThreadContext later receives, and NO_THREAD_ELEMENTS marks that nothing was
 * saved. systemPropertyInt narrows its bounds and delegates parsing and range checking to
 * systemPropertyLong.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import top.quatafen.y7.R
import kotlin.coroutines.CoroutineContext as ExecutionContext

abstract class ViewUtils {
    abstract fun moveTo(segment: PathBuilder, index: Float, offset: Float)

    companion object {
        // Sentinel returned by findOrCreateSegment when the chain is closed. Callers compare it by
        // identity.
        @JvmField val CLOSED = NamedToken(4, "CLOSED")
        // Order matters: index 0 is the platform theme attribute and index 1 the app theme,
        // matching the getResourceId indices in wrapWithOverlayTheme.
        @JvmField val themeAttrs = intArrayOf(android.R.attr.theme, R.attr.theme)
        @JvmField val overlayAttrs = intArrayOf(R.attr.materialThemeOverlay)
        // Identity sentinel for "no thread state saved". updateThreadContext returns it and
        // restoreThreadContext returns early on it.
        @JvmField val NO_THREAD_ELEMENTS = NamedToken(4, "NO_THREAD_ELEMENTS")

        // Bits 4 and 8 of the mask select the default minimum and maximum.
        @JvmStatic
        fun systemPropertyInt(name: String, default: Int, min: Int, max: Int, mask: Int): Int {
            // For example, mask 12 with min 5 and max 10 widens the accepted range to
            // 1..Int.MAX_VALUE, while mask 0 keeps 5..10. The parsed Long is then narrowed back to
            // Int.
            return systemPropertyLong(default.toLong(), (if ((mask and 4) != 0) 1 else min).toLong(), (if ((mask and 8) != 0) Int.MAX_VALUE else max).toLong(), name).toInt()
        }

        @JvmStatic
        fun tintDrawable(layout: TextInputLayout, button: CheckableImageButton, list: ColorStateList?, mode: PorterDuff.Mode?) {
            var drawable: Drawable? = button.drawable
            if (drawable != null) {
                // mutate keeps the tint from leaking into other users of the same drawable's
                // shared state.
                drawable = DrawableCompat.wrap(drawable).mutate()
                if (list != null && list.isStateful) {
                    // For the stateful color, we want to respect the color for each state.
                    val layoutState: IntArray = layout.drawableState
                    val buttonState: IntArray = button.drawableState
                    // The layout's states come first and the button's are appended after them. A
                    // color keyed to a state of either view therefore matches, for instance a
                    // focused layout with a checked button.
                    val result = layoutState.copyOf(layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, result, layoutState.size, buttonState.size)
                    // The stateful list is collapsed to one color for the current states. Later
                    // state changes need the same resolution repeated, as refreshTint does.
                    DrawableCompat.setTintList(
                            drawable, ColorStateList.valueOf(list.getColorForState(/* stateSet = */ result,  /* defaultColor = */list.defaultColor)))
                } else {
                    // Set the color on the wrapped Drawable.
                    DrawableCompat.setTintList(drawable,  /* tint = */list)
                }
                if (mode != null) {
                    DrawableCompat.setTintMode(drawable,  /* tintMode = */mode)
                }
            }
            // Only replaces the image when wrapping produced a new instance. With no drawable both
            // sides are null and nothing is set.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }


        @JvmStatic
        fun requirePositiveParallelism(parallelism: Int) {
            // Zero or negative values throw IllegalArgumentException with the offending value in
            // the message.
            require(parallelism >= 1) { "Expected positive parallelism level, but got ${parallelism}" }
        }

        @JvmStatic
        fun scaleTypeFor(t: Int): ImageView.ScaleType {
            // Input 4 and any unlisted value, such as -1 or 7, map to CENTER.
            return when (t) {
                0 -> ImageView.ScaleType.FIT_XY; 1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER; 3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP; 6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }


        @JvmStatic
        fun wrapWithOverlayTheme(c: Context, attrs: AttributeSet?, attr: Int, attr2: Int): Context {
            // The overlay is looked up in the attribute set, then the default style attribute,
            // then the default style resource.
            val theme = c.obtainStyledAttributes(attrs, overlayAttrs, attr, attr2)
            val overlayResourceId = theme.getResourceId( /* index = */0,  /* defValue = */0)
            theme.recycle()
            // Wrapping is skipped when there is no overlay or when the context is already a
            // wrapper built with that same overlay. This avoids stacking the overlay twice on
            // nested views.
            val use = overlayResourceId != 0 && !(c is ContextThemeWrapper && c.themeResId == overlayResourceId)
            val wrapTheme = use
            if (wrapTheme) {
                val wrapper = ContextThemeWrapper(c,  /* themeResId = */overlayResourceId)
                val tintThemeAttrs = c.obtainStyledAttributes(attrs, themeAttrs)
                var themeResId: Int = tintThemeAttrs.getResourceId( /* index = */0,  /* defValue = */0)
                val appTheme = tintThemeAttrs.getResourceId( /* index = */1,  /* defValue = */0)
                tintThemeAttrs.recycle()
                if (themeResId == 0) {
                    // Fallback to app's theme.
                    themeResId = appTheme
                }
                if (themeResId != 0) {
                    // Applied with force after the overlay so an explicit view theme or app theme
                    // overrides the overlay's values. For example, overlay X with view theme 0 and
                    // app theme Y yields X then Y.
                    wrapper.theme.applyStyle(themeResId,  /* force = */true)
                }
                return wrapper
            }
            return c
        }

        @JvmStatic
        fun defaultParallelism(context: ExecutionContext): Any = context.fold(0, ContextFolds.COUNT)!!


        // Walks the segment chain until a live segment with an id of at least [id], creating missing ones.
        @JvmStatic
        fun findOrCreateSegment(start: ChainSegment, id: Long, create: (Any?, Any?) -> Any?): Any {
            var segment = start
            // Advances while the current segment is too old or removed, so a removed segment whose
            // id already matches is still skipped.
            while (segment.id < id || segment.isRemoved()) {
                val next = ChainNode.NEXT.get(segment)
                // A closed chain stops the walk at once, and no segment is created past it.
                if (next === CLOSED) {
                    return CLOSED
                }
                var nextSegment = next as ChainSegment?
                if (nextSegment == null) {
                    // The new segment gets the next id and a reference to its predecessor. It may
                    // be discarded if another thread links first.
                    nextSegment = create(segment.id + 1L, segment) as ChainSegment
                    var linked = false
                    do {
                        val updater = ChainNode.NEXT
                        // Only links when next is still empty. When it succeeds and the current
                        // segment was removed in the meantime, remove() is invoked on it again.
                        if (updater.compareAndSet(segment, null, nextSegment)) {
                            if (segment.isRemoved()) {
                                segment.remove()
                            }
                            linked = true
                            break
                        }
                    } while (updater.get(segment) == null)
                    if (!linked) {
                        continue
                    }
                }
                segment = nextSegment
            }
            return segment
        }

        @JvmStatic
        fun handleCoroutineException(context: ExecutionContext, exception: Throwable) {
            var error = exception
            try {
                // A handler found in the context takes full responsibility, and the uncaught path
                // is not used.
                val handler = context.get(ContextKeys.EXCEPTION_HANDLER) as ExceptionHandler?
                if (handler != null) {
                    handler.handleException(context, error)
                    return
                }
            } catch (e: Throwable) {
                // When the handler throws something new, that failure becomes the cause of a
                // wrapper and the original exception is attached as suppressed, so neither is
                // lost. A rethrow of the same exception is passed on unchanged.
                if (error !== e) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
                    RuntimeChecks.addSuppressed(wrapped, error)
                    error = wrapped
                }
                CoroutineInternals.handleUncaught(context, error)
                return
            }
            CoroutineInternals.handleUncaught(context, error)
        }

        @JvmStatic
        fun refreshTint(layout: TextInputLayout, button: CheckableImageButton, list: ColorStateList?) {
            val drawable = button.drawable
            // Does nothing without a drawable or with a non-stateful list, since a plain color
            // does not depend on state.
            if (button.drawable != null && list != null && list.isStateful) {
                val layoutState: IntArray = layout.drawableState
                val buttonState: IntArray = button.drawableState
                val result = layoutState.copyOf(layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, result, layoutState.size, buttonState.size)
                val color = list.getColorForState(result, list.defaultColor)
                val tinted = DrawableCompat.wrap(drawable).mutate()
                DrawableCompat.setTintList(tinted, ColorStateList.valueOf(color))
                button.setImageDrawable(tinted)
            }
        }

        @JvmStatic
        fun restoreThreadContext(context: ExecutionContext, oldState: Any?) {
            // Nothing was saved by updateThreadContext in this case, so there is nothing to
            // restore.
            if (oldState === NO_THREAD_ELEMENTS) {
                return
            }
            if (oldState !is ThreadStateArray) {
                val element = context.fold(null, ContextFolds.FIND)
                    ?: throw NullPointerException("null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>")
                CodeOutlines.failOn(element)
                throw NullPointerException()
            }
            val elements = oldState.elements
            val last = elements.size - 1
            if (last >= 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        fun setIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasOnClickListeners = ViewCompat.hasOnClickListeners(button)
            var focusable = false
            val important = 1
            val longClickable = listener != null
            // The button is focusable if it has any click listener or a long-click listener, but
            // clickable and pressable only with a click listener.
            if (hasOnClickListeners || longClickable) {
                focusable = true
            }
            button.isFocusable = focusable
            button.isClickable = hasOnClickListeners
            button.setPressable(hasOnClickListeners)
            button.isLongClickable = longClickable
            // 1 marks the button important for accessibility and 2 hides it, so a button with no
            // listeners is skipped by accessibility services.
            ViewCompat.setImportantForAccessibility(button, if (!focusable) 2 else important)
        }

        // Reads a decimal system property, falling back to [default] when it is unset.
        @JvmStatic
        fun systemPropertyLong(default: Long, min: Long, max: Long, name: String): Long {
            var result = default
            var value: String? = null
            try {
                // A security manager refusing access is treated the same as an unset property.
                value = System.getProperty(name)
            } catch (e: SecurityException) {
            }
            if (value != null) {
                RuntimeChecks.checkRadix(10)
                val length = value.length
                val parsed: Long? = run parse@{
                    // An empty value, or a lone sign character, is rejected and leads to the
                    // unrecognized-value exception.
                    if (length == 0) {
                        return@parse null
                    }
                    var index = 0
                    val first = value[0]
                    // Digits are accumulated as a negative number so the most negative Long fits.
                    // A leading '-' widens limit to Long.MIN_VALUE.
                    var limit = -9223372036854775807L
                    val negative: Boolean
                    if (first < '0') {
                        if (length == 1) {
                            return@parse null
                        }
                        if (first == '-') {
                            limit = Long.MIN_VALUE
                            index = 1
                            negative = true
                        } else if (first == '+') {
                            negative = false
                            index = 1
                        } else {
                            return@parse null
                        }
                    } else {
                        negative = false
                    }
                    var acc = 0L
                    var limitBeforeMul = -256204778801521550L
                    while (index < length) {
                        val digit = Character.digit(value[index].code, 10)
                        // Any non-decimal character rejects the whole value, so "12a" fails rather
                        // than parsing as 12.
                        if (digit < 0) {
                            return@parse null
                        }
                        // The first time acc falls below the initial threshold, that threshold is
                        // replaced by limit / 10 and checked again. Any later crossing rejects the
                        // value as overflowing.
                        if (acc < limitBeforeMul) {
                            if (limitBeforeMul != -256204778801521550L) {
                                return@parse null
                            }
                            limitBeforeMul = limit / 10
                            if (acc < limitBeforeMul) {
                                return@parse null
                            }
                        }
                        acc *= 10
                        // Rejects when subtracting the digit would pass limit. For example, "-42"
                        // accumulates 0, -4, -42 and returns -42, while "+7" returns 7.
                        if (acc < limit + digit) {
                            return@parse null
                        }
                        acc -= digit
                        index++
                    }
                    if (negative) acc else -acc
                }
                if (parsed == null) {
                    throw IllegalStateException("System property '$name' has unrecognized value '$value'")
                }
                result = parsed
                // Both bounds are inclusive, so a value equal to min or max is accepted.
                if (min > result || result > max) {
                    throw IllegalStateException("System property '$name' should be in range $min..$max, but is '$result'")
                }
            }
            return result
        }

        @JvmStatic
        fun updateThreadContext(context: ExecutionContext, countOrElement: Any?): Any? {
            var count = countOrElement
            if (count == null) {
                // A null argument is replaced by the count computed from the context.
                count = defaultParallelism(context)
            }
            val state: Any?
            if (count == 0) {
                // A zero count saves nothing and returns the sentinel that restoreThreadContext
                // skips on.
                state = NO_THREAD_ELEMENTS
            } else {
                if (count !is Int) {
                    CodeOutlines.failOn(count)
                    throw NullPointerException()
                }
                // Folds the context into a fresh state array sized to the count, and the result is
                // what restoreThreadContext receives.
                state = context.fold(ThreadStateArray(count, context), ContextFolds.UPDATE)
            }
            return state
        }
    }
}
