/*
 * Animates a view by collecting PropertyStep records and playing them together on one
 * ValueAnimator per batch; each record holds a property bit, a start value and a delta. Calls such
 * as alpha() queue a step and post startRunnable to the view, removing any earlier post. Steps
 * queued before that runnable runs therefore share one animator. startAnimation() moves the queued
 * steps into a StepBatch keyed by its animator. On each update AnimationCallback writes start +
 * fraction × delta into the shared TransformAnimation and invalidates the view.
 */
package app.animator;

import android.view.View;

import app.animator.transform.TransformAnimation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class ViewAnimator extends ViewPropertyAnimator {
   /**
    * Held weakly so a pending animation does not keep the view alive; every use checks for null.
    */
   public final WeakReference<View> viewRef;
   /**
    * Shared per view through TransformAnimation.forView(); steps write their values into it rather
    * than into the View itself.
    */
   public final TransformAnimation transform;

   /**
    * startAnimation() overrides the ValueAnimator's default duration only when setDuration() was
    * called.
    */
   public boolean durationSet = false;
   public long duration;

   public Animator.AnimatorListener listener = null;
   public AnimationCallback internalListener = new AnimationCallback();

   /**
    * Steps queued since the last start; startAnimation() takes a copy and clears this list.
    */
   public ArrayList<PropertyStep> steps = new ArrayList<>();
   public Runnable startRunnable = new Runnable() {
      @Override
      public void run() {
         startAnimation();
      }
   };

   /**
    * Running animators mapped to the steps they drive; an entry is added before start and removed
    * in onAnimationEnd().
    */
   public HashMap<Animator, StepBatch> batches = new HashMap<Animator, StepBatch>();

   public ViewAnimator(View view) {
      this.viewRef = new WeakReference<View>(view);
      this.transform = TransformAnimation.forView(view);
   }

   /**
    * Rejects negative durations and accepts zero; the value is read at start, so animators already
    * running keep theirs.
    */
   @Override public ViewPropertyAnimator setDuration(long duration) {
      if (duration < 0) {
         throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
      }
      this.durationSet = true;
      this.duration = duration;
      return this;
   }

   /**
    * Only getAnimatedFraction() is read on update, so the single float value the animator runs to
    * does not matter.
    */
   public final void startAnimation() {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1f});
      // The clone lets steps be cleared for new calls while the batch keeps its own list.
      ArrayList<PropertyStep> stepsCopy = (ArrayList<PropertyStep>) steps.clone();
      steps.clear();
      // The mask ORs each step's bit; e.g. a translationX step (1) and an alpha step (0x200) give
      // 0x201.
      int mask = 0;
      for (int i = 0; i < stepsCopy.size(); i++) {
         mask |= stepsCopy.get(i).property;
      }
      StepBatch batch = new StepBatch(mask, stepsCopy);

      // Registered before the animator starts, because onAnimationUpdate() expects a batch for every animator it
      // is called with.
      this.batches.put(animator, batch);
      animator.addUpdateListener(internalListener);
      animator.addListener(internalListener);

      if (durationSet) {
         animator.setDuration(duration);
      }

      animator.start();
   }

   /**
    * Starts the queued steps at once instead of waiting for the posted runnable.
    */
   @Override public void start() {
      startAnimation();
   }


   /**
    * Queues an alpha step from the transform's current alpha; e.g. current 1 and value 0.25 give
    * delta -0.75, so at fraction 0.5 alpha is 0.625.
    */
   @Override public ViewPropertyAnimator alpha(float value) {
      float startVal = this.transform.alpha;
      float delta = value - startVal;

      // Drop a pending alpha step (bit 0x200) and cancel an animation left with no steps.
      if (batches.size() > 0) {
         Animator animator = null;
         // Only the first alpha step in each batch is removed, and the search stops at the first
         // batch left empty, so at most one animator is cancelled per call.
         for (Animator key : batches.keySet()) {
            StepBatch batch = batches.get(key);
            boolean found = false;
            if ((batch.mask & 0x200) != 0) {
               if ((batch.steps != null)) {
                  int stepCount = batch.steps.size();
                  for (int i = 0; i < stepCount; i++) {
                     PropertyStep step = batch.steps.get(i);
                     // Removing the step stops the older animation from writing alpha, so the new
                     // step, which starts from the current transform alpha, takes over without the
                     // two competing.
                     if (step.property == 0x200) {
                        batch.steps.remove(i);
                        batch.mask &= ~0x200;
                        found = true;
                        break;
                     }
                  }
               }
            }
            if (found && batch.mask == 0) {
               animator = key;
               break;
            }
         }
         // The cancel waits until the loop is done, because ending an animator runs
         // onAnimationEnd(), which removes it from batches while its key set would still be
         // iterated.
         if (animator != null) {
            animator.cancel();
         }
      }



      PropertyStep step = new PropertyStep(0x200, startVal, delta);
      steps.add(step);

      // Removing before posting keeps a single pending start, so several calls made before it runs
      // end up in one animator.
      View targetView = viewRef.get();
      if (targetView != null) {
         targetView.removeCallbacks(this.startRunnable);
         targetView.post(this.startRunnable);
      }

      return this;
   }

   /**
    * Serves as both update and lifecycle listener for every animator; lifecycle events go to
    * listener when one is set.
    */
   public class AnimationCallback implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

      @Override public void onAnimationEnd(Animator animation) {
         if (listener != null) {
            listener.onAnimationEnd(animation);
         }
         batches.remove(animation);
         if (batches.isEmpty()) {
            // Not implicitly removing listeners, only when all animations are done.
            listener = null;
         }
      }

      @Override public void onAnimationStart(Animator animation) {
         if (listener != null) {
            listener.onAnimationStart(animation);
         }
      }

      @Override public void onAnimationCancel(Animator animation) {
         if (listener != null) {
            listener.onAnimationCancel(animation);
         }
      }

      @Override public void onAnimationRepeat(Animator animation) {
         if (listener != null) {
            listener.onAnimationRepeat(animation);
         }
      }

      /**
       * Each step's value is startValue + fraction × delta; e.g. a scaleX step from 1 with delta 1
       * gives 1.5 at fraction 0.5.
       */
      @Override public void onAnimationUpdate(ValueAnimator animation) {
         float progress = animation.getAnimatedFraction();

         StepBatch batch = batches.get(animation);
         // 0x1ff holds bits 1 through 256, every property except alpha.
         if ((batch.mask & 0x1ff) != 0) {
            View view = viewRef.get();
            if (view != null) {
               view.invalidate();
            }
         }

         if (batch.steps != null) {

            ArrayList<PropertyStep> steps = batch.steps;

            int stepCount = steps.size();
            for (int i = 0; i < stepCount; i++) {
               PropertyStep pstep = steps.get(i);
               float val = pstep.startValue + progress * pstep.delta;

               // Property bits: 1/2 translation, 4/8 scale, 16/32/64 rotation Z/X/Y,
               // 128/256 absolute x/y position, 0x200 alpha.
               switch (pstep.property) {
                  // Each geometry case saves the old bounds, sets the value, then invalidates the
                  // union of old and new bounds in the parent; unchanged values skip this.
                  case 1:
                     if (transform.translationX != val) {
                        transform.updateBounds();
                        transform.translationX = val;
                        transform.invalidateBounds();
                     }
                     break;

                  case 2:
                     if (transform.translationY != val) {
                        transform.updateBounds();
                        transform.translationY = val;
                        transform.invalidateBounds();
                     }
                     break;

                  case 4:
                     if (transform.scaleX != val) {
                        transform.updateBounds();
                        transform.scaleX = val;
                        transform.invalidateBounds();
                     }
                     break;

                  case 8:
                     if (transform.scaleY != val) {
                        transform.updateBounds();
                        transform.scaleY = val;
                        transform.invalidateBounds();
                     }
                     break;

                  case 16:
                     if (transform.rotationZ != val) {
                        transform.updateBounds();
                        transform.rotationZ = val;
                        transform.invalidateBounds();
                     }
                     break;

                  case 32:
                     if (transform.rotationX != val) {
                        transform.updateBounds();
                        transform.rotationX = val;
                        transform.invalidateBounds();
                     }
                     break;

                  case 64:
                     if (transform.rotationY != val) {
                        transform.updateBounds();
                        transform.rotationY = val;
                        transform.invalidateBounds();
                     }
                     break;

                  // An absolute x becomes a translation from the view's left; e.g. val 150 with
                  // getLeft() 100 gives translationX 50.
                  case 128:
                     View view = transform.viewRef.get();
                     if (view != null) {
                        float newTranslationX = val - view.getLeft();
                        if (transform.translationX != newTranslationX) {
                           transform.updateBounds();
                           transform.translationX = newTranslationX;
                           transform.invalidateBounds();
                        }
                     }
                     break;

                  // Likewise an absolute y minus getTop().
                  case 256:
                     View view2 = transform.viewRef.get();
                     if (view2 != null) {
                        float newTranslationY = val - view2.getTop();
                        if (transform.translationY != newTranslationY) {
                           transform.updateBounds();
                           transform.translationY = newTranslationY;
                           transform.invalidateBounds();
                        }
                     }
                     break;

                  // setAlpha() invalidates the view itself, and only when the value changes.
                  case 0x200:
                     transform.setAlpha(val);
                     break;

                  default:
                     break;
               }
            }
         }

         // Need to manually redraw the view after applying the property values.
         View view = viewRef.get();
         if (view != null) {
            view.invalidate();
         }
      }
   }

   /**
    * One started animator's steps plus the OR of their property bits; alpha() removes steps and
    * clears bits here while the animator runs, and every update reads the list.
    */
   public static class StepBatch {
      public int mask;
      public ArrayList<PropertyStep> steps;

      public StepBatch(int mask, ArrayList<PropertyStep> steps) {
         this.mask = mask;
         this.steps = steps;
      }
   }


   /**
    * property is one bit from the list in onAnimationUpdate(); the value at fraction f is
    * startValue + f × delta.
    */
   public static class PropertyStep {
      public int property;
      public float startValue;
      public float delta;

      public PropertyStep(int property, float startValue, float delta) {
         this.property = property;
         this.startValue = startValue;
         this.delta = delta;
      }
   }

}
