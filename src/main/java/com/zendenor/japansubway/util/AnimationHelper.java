/*
 * Runs the app's view animations: horizontal slides, vertical show and hide moves, an endless
 * pulse, and frame-by-frame drawables. One instance is shared through get, which also stores the
 * application context in a static field. getAnimationDrawable reads that context to load frames,
 * so get must have run before it. The other methods use only the View passed in, animating its
 * translation or scale properties by name through ObjectAnimator. Each call starts a new animator
 * and stops none already running on the same view.
 */
package com.zendenor.japansubway.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimationHelper {
    /**
     * Volatile, so a thread that sees a non-null instance in get's unlocked first check also sees
     * the fully built object.
     */
    private static volatile AnimationHelper instance = null;
    private final int INTERVAL = 200;
    private static Context mCtx;

    /**
     * Calling this directly skips get and so does not set mCtx.
     */
    public AnimationHelper() {
    }

    /**
     * Double-checked creation. Only the first caller's application context is kept, and later
     * contexts passed here are ignored.
     */
    public static AnimationHelper get(Context context) {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each making an instance.
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if(instance == null) {
                    // The application's context is stored when the instance is created, so no
                    // activity is kept for the life of the process.
                    mCtx = context.getApplicationContext();
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Builds a frame animation with one frame per id, each shown for interval ms. The frames keep
     * the order of ids. An empty array gives a drawable with no frames.
     */
    public AnimationDrawable getAnimationDrawable(int[] ids, int interval) {

        AnimationDrawable animation = new AnimationDrawable();

        for (int id : ids) {
            // Each id is resolved as a drawable through the context stored by get, so get must
            // have been called before this method.
            animation.addFrame(mCtx.getResources().getDrawable(id), interval);
        }

        return animation;
    }

    /**
     * Slides the view along x by its own width. true brings it in from one width to the right to
     * its laid-out place, and false pushes it back out; both take 500 ms and ease at both ends.
     * getWidth is read at call time, so a view that is not yet laid out has width 0 and does not
     * move.
     */
    public void open(boolean open, View v) {
        if (open) {
            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationX", v.getWidth(), 0);
            mover.setInterpolator(new AccelerateDecelerateInterpolator());
            mover.setDuration(500);
            mover.start();
        } else {
            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationX", 0, v.getWidth());
            mover.setInterpolator(new AccelerateDecelerateInterpolator());
            mover.setDuration(500);
            mover.start();
        }
    }

    /**
     * Moves the view by its own height along y. true lifts it from its place to one height above
     * in 300 ms, and false brings it back down from there in 500 ms. The listener on the closing
     * move has empty callbacks and changes nothing.
     */
    public void noticeupDown(boolean open, View v) {
        if (open) {
            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationY", 0, -v.getHeight());
            mover.setDuration(300);
            mover.start();
        } else {

            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationY", -v.getHeight(), 0);
            mover.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mover.setDuration(500);
            mover.start();
        }
    }

    /**
     * Mirror of noticeupDown on the lower side. true raises the view from one height below into
     * place in 300 ms, and false lowers it one height down in 500 ms.
     */
    public void upDown(boolean open, View v) {
        if (open) {
            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationY", v.getHeight(), 0);
            mover.setDuration(300);
            mover.start();
        } else {

            ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationY", 0, v.getHeight());
            mover.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mover.setDuration(500);
            mover.start();
        }
    }

    /**
     * Pulses the view without end. scaleDown shrinks both axes to 10% over 1 s, the end of its x
     * animator starts scaleUp back to full size, and the end of scaleUpX starts scaleDown again.
     * Each single-value ofFloat starts from the property's current value, so a view not at scale 1
     * first shrinks from where it is. Calling this twice on one view starts a second loop on the
     * same properties.
     */
    public void zooming(final View v) {
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(v, "scaleX", 0.1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(v, "scaleY", 0.1f);
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(v, "scaleX", 1f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(v, "scaleY", 1f);

        scaleDownX.setDuration(1000);
        scaleDownY.setDuration(1000);
        scaleUpX.setDuration(1000);
        scaleUpY.setDuration(1000);

        final AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.play(scaleDownX).with(scaleDownY);
        final AnimatorSet scaleUp = new AnimatorSet();
        scaleUp.play(scaleUpX).with(scaleUpY);


        scaleDownX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scaleUp.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleUpX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scaleDown.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleDown.start();
    }

    /**
     * Moves the view along x between the given translations, in pixels. No duration is set, so the
     * framework's default duration applies.
     */
    public void move(View v, float from, float to) {
        ObjectAnimator mover = ObjectAnimator.ofFloat(v, "translationX", from, to);
        mover.setInterpolator(new AccelerateDecelerateInterpolator());
        mover.start();
    }

}
