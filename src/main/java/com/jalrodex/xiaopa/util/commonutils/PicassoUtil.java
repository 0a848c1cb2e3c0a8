/*
 * Loads images into ImageViews or Picasso Targets through the shared Picasso instance; most public
 * methods come as a String and an int pair for one scaling mode. Each method first checks its
 * arguments, logging and returning early on a null context, a null target or, for String sources,
 * an empty string. In the display methods a String starting with "http" is loaded as a URL and any
 * other String as a File, while int overloads load an Android resource id. Exceptions thrown while
 * building or submitting a request are caught, printed and logged rather than passed on. Failures
 * that Picasso reports later from its asynchronous load do not reach these catches.
 */
package com.jalrodex.xiaopa.util.commonutils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalrodex.common.util.Logger;

import java.io.File;

/**
 * Picasso图片加载器
 */
public class PicassoUtil {
    /**
     * Shows the image at its decoded size, with no scaling options. The context check comes first
     * because the later log calls use the context's class name as their tag.
     */
    public static void setOriginalImage(Context context, String imgSrc, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither one reaches Picasso.
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                Picasso.with(context).load(imgSrc).into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc)).into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc)).into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Resource-id variant. An int has no empty check, but Picasso's load rejects a resource id of
     * 0 by throwing, and the catch below logs that.
     */
    public static void setOriginalImage(Context context, int imgRes, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        try {
            Picasso.with(context).load(imgRes).into(target);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "image url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setOriginalImage, but fit() makes Picasso wait until the target has been
     * measured and then scales the image to the view's width and height.
     */
    public static void setFitImage(Context context, String imgSrc, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                Picasso.with(context).load(imgSrc).fit().into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc)).fit().into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc)).fit().into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Resource-id version of setFitImage; like every int overload, it has no URL/File split.
     */
    public static void setFitImage(Context context, int imgRes, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        try {
            Picasso.with(context).load(imgRes).fit().into(target);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "image url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * fit() supplies the view's size as the target size, and centerCrop() fills that size while
     * keeping the aspect ratio, cutting off the overflow. Example: a 400x400 image in a 200x100
     * view keeps the middle 400x200 band, scaled to 200x100.
     */
    public static void setCenterCropImage(Context context, String imgSrc, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                // centerCrop needs a target size, and fit() provides it once the view is measured,
                // so this request is only complete with both calls.
                Picasso.with(context).load(imgSrc).centerCrop().fit().into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc)).centerCrop().fit().into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc)).centerCrop().fit().into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Resource-id version of setCenterCropImage.
     */
    public static void setCenterCropImage(Context context, int imgRes, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        try {
            Picasso.with(context).load(imgRes).centerCrop().fit().into(target);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "image url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * centerInside() with fit() scales the image so that both sides fit inside the view, leaving
     * empty space instead of cropping. Example: a 400x400 image in a 200x100 view becomes 100x100.
     */
    public static void setCenterInsideImage(Context context, String imgSrc, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                Picasso.with(context).load(imgSrc).centerInside().fit().into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc)).centerInside().fit().into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc)).centerInside().fit().into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * imgSrc here is a resource id passed to load(int), so this is the resource variant of
     * setCenterInsideImage.
     */
    public static void setCenterInsideImage(Context context, int imgSrc, ImageView target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        try {
            Picasso.with(context).load(imgSrc).centerInside().fit().into(target);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "image url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * Scales to an explicit width and height instead of the view's size, then center-crops.
     * Picasso's resize throws on a negative dimension or when both are 0, and the catch logs that.
     * Example: width 200 and height 100 on a 400x400 image keep the middle 400x200 band, scaled to
     * 200x100.
     */
    public static void setResizeCropImage(Context context, String imgSrc, ImageView target, int width, int height) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                Picasso.with(context).load(imgSrc)
                        .resize(width, height)
                        .centerCrop()
                        .into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc))
                        .resize(width, height)
                        .centerCrop()
                        .into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc))
                            .resize(width, height)
                            .centerCrop()
                            .into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Resource version; width and height follow the same rules as in the String overload.
     */
    public static void setResizeCropImage(Context context, int imgSrc, ImageView target, int width, int height) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        try {
            Picasso.with(context).load(imgSrc)
                    .resize(width, height)
                    .centerCrop()
                    .into(target);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "image url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * Like setResizeCropImage, but with centerInside, so the whole image fits within width by
     * height without cropping. Example: a 400x200 image with 200 and 200 becomes 200x100.
     */
    public static void setResizeInsideImage(Context context, String imgSrc, ImageView target, int width, int height) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                Picasso.with(context).load(imgSrc)
                        .resize(width, height)
                        .centerInside()
                        .into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc))
                        .resize(width, height)
                        .centerInside()
                        .into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc))
                            .resize(width, height)
                            .centerInside()
                            .into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Resource version of setResizeInsideImage.
     */
    public static void setResizeInsideImage(Context context, int imgSrc, ImageView target, int width, int height) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        try {
            Picasso.with(context).load(imgSrc)
                    .resize(width, height)
                    .centerInside()
                    .into(target);
        } catch (Exception e) {
            Logger.e(context.getClass().getSimpleName(), "image url is wrong");
            e.printStackTrace();
        }
    }

    /**
     * Delivers the loaded bitmap to a Picasso Target callback instead of an ImageView, with no
     * scaling. Picasso keeps only a weak reference to a Target, so the caller must hold a strong
     * one until the callback runs, or the load may be dropped.
     */
    public static void setInsideTarget(Context context, String imgSrc, Target target) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imgSrc)) {
            Logger.e(context.getClass().getSimpleName(), "image path is null");
            return;
        }
        if (target == null) {
            Logger.e(context.getClass().getSimpleName(), "target is null");
            return;
        }
        if (imgSrc.startsWith("http")) {
            try {
                Picasso.with(context)
                        .load(imgSrc)
                        .into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image url is wrong");
                e.printStackTrace();
            }
        } else {
            try {
                Picasso.with(context).load(new File(imgSrc))
                        .into(target);
            } catch (Exception e) {
                Logger.e(context.getClass().getSimpleName(), "image path is wrong");
                e.printStackTrace();
                try {
                    Picasso.with(context).load(new File("file://" + imgSrc))
                            .into(target);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Downloads the image into Picasso's cache without showing it, so a later load of the same URL
     * can be served from the cache. Unlike the display methods, the string goes to load(String) as
     * it is, with no File branch, and the log calls here take only a message.
     */
    public static void fetchImage(Context context, String imageUrl) {
        if (context == null) {
            Logger.e("context is null");
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            Logger.e("image url is null");
            return;
        }
        try {
            Picasso.with(context).load(imageUrl).fetch();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("image fetch fail:" + imageUrl);
        }
    }
}
