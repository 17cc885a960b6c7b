/*
 * Draws a view with translation, scale, rotation and alpha by attaching itself as the view's
 * Animation with zero duration and fill-after. Each frame it applies the current field values to
 * the Transformation. Instances are cached per view. Animators change a field by calling
 * updateBounds(), writing the value, then calling invalidateBounds(), so the parent redraws both
 * the old and the new on-screen area.
 */
package app.animator.transform;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation {

   /**
    * True below API level 11, parsed from the Build.VERSION.SDK string.
    */
   public final static boolean legacySdk = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

   /**
    * Weak keys let views be collected without their entries being removed.
    */
   public final static WeakHashMap<View, TransformAnimation> viewCache =
                                                                   new WeakHashMap<View, TransformAnimation>();

   public float translationX;
   public float translationY;
   public float scaleX = 1f;
   public float scaleY = 1f;
   public float rotationX;
   public float rotationY;
   public float rotationZ;
   public final Camera camera = new Camera();

   public float alpha = 1f;

   public final RectF bounds = new RectF();
   public final RectF invalidRect = new RectF();
   public final Matrix matrix = new Matrix();

   public final WeakReference<View> viewRef;

   /**
    * Attaches itself to the view at once, replacing any animation the view had.
    */
   public TransformAnimation(View view) {
      setDuration(0);
      setFillAfter(true);
      view.setAnimation(this);
      viewRef = new WeakReference<View>(view);
   }

   public static TransformAnimation forView(View view) {
      TransformAnimation result = viewCache.get(view);
      // A cached instance is replaced if the view has since been given another animation, because
      // the fields only take effect while this object is attached.
      if (result == null || result != view.getAnimation()) {
         result = new TransformAnimation(view);
         viewCache.put(view, result);
      }
      return result;
   }

   /**
    * Maps the view's local rectangle through the current transform and offsets it into parent
    * coordinates; the swaps guarantee left <= right and top <= bottom.
    */
   public final void computeBounds(RectF dest, View child) {
      final float w = child.getWidth();
      final float h = child.getHeight();
      dest.set(0, 0, w, h);
      final Matrix matrix = this.matrix;
      // Reset first because, without rotation, applyTransform() only post-multiplies onto the
      // matrix.
      matrix.reset();
      applyTransform(matrix, child);
      matrix.mapRect(dest);
      dest.offset(child.getLeft(), child.getTop());
      if (dest.right < dest.left) {
         final float f = dest.right;
         dest.right = dest.left;
         dest.left = f;
      }
      if (dest.bottom < dest.top) {
         final float f = dest.top;
         dest.top = dest.bottom;
         dest.bottom = f;
      }
   }

   @Override public void applyTransformation(float interpolatedTime, Transformation t) {
      final View child = viewRef.get();
      if (child != null) {
         t.setAlpha(alpha);
         final Matrix m = t.getMatrix();
         applyTransform(m, child);
      }
   }

   /**
    * Unions the new bounds with those saved by updateBounds(), rounds outward to whole pixels and
    * invalidates that area in the parent, so pixels the view left are redrawn too; without a
    * parent nothing happens.
    */
   public final void invalidateBounds() {
      final View view = this.viewRef.get();
      if (view != null && view.getParent() != null) {
         final RectF r = this.invalidRect;
         computeBounds(r, view);
         r.union(bounds);
         ((View)view.getParent()).invalidate((int)Math.floor(r.left), (int)Math.floor(r.top),
                                             (int)Math.ceil(r.right), (int)Math.ceil(r.bottom));
      }
   }

   /**
    * Call before changing a field, to remember the area the view covered.
    */
   public final void updateBounds() {
      View view = this.viewRef.get();
      if (view != null) {
         computeBounds(this.bounds, view);
      }
   }

   /**
    * Invalidates only on a change, so setting the same value repeatedly causes no redraw.
    */
   public void setAlpha(float alpha) {
      if (this.alpha != alpha) {
         this.alpha = alpha;
         final View view = this.viewRef.get();
         if (view != null) {
            view.invalidate();
         }
      }
   }

   /**
    * Rotation replaces the matrix contents through camera.getMatrix(), while scale and translation
    * are post-multiplied, giving the order rotate, scale, translate.
    */
   public final void applyTransform(Matrix matrix, View view) {
      final float viewWidth = view.getWidth();
      final float viewHeight = view.getHeight();
      final float originX = viewWidth / 2f;
      final float originY = viewHeight / 2f;

      final float rotX = rotationX;
      final float rotY = rotationY;
      final float rotZ = rotationZ;

      if (rotX != 0 || rotY != 0 || rotZ != 0) {
         final Camera camera = this.camera;
         camera.save();
         camera.rotateX(rotX);
         camera.rotateY(rotY);
         camera.rotateZ(-rotZ);
         camera.getMatrix(matrix);
         camera.restore();
         // Shifting by minus the centre before the camera matrix and back after makes the rotation
         // pivot on the view's centre.
         matrix.preTranslate(-originX, -originY);
         matrix.postTranslate(originX, originY);
      }

      final float sx = scaleX;
      final float sy = scaleY;
      if (sx != 1 || sy != 1) {
         matrix.postScale(sx, sy);
         // Offset to keep the scaled view centered.
         final float sdx = (sx * viewWidth) - viewWidth;
         final float sdy = (sy * viewHeight) - viewHeight;
         // For width 200 and scaleX 1.5, sdx is 100 and the shift is -0.5 × 100 = -50, so [0,300]
         // becomes [-50,250] and the centre stays at 100.
         matrix.postTranslate(-(originX / viewWidth) * sdx, -(originY / viewHeight) * sdy);
      }

      final float tx = translationX;
      final float ty = translationY;
      matrix.postTranslate(tx, ty);
   }
}
