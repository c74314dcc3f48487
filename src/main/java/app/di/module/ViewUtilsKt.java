package app.di.module;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

// ---------------------------------------
// 【核心】：自定义 RequestBuilder
// ---------------------------------------
// 继承于 RequestBuilder。因为所有设置属性（如：图片地址）、监听器等等..的方法都在 RequestBuilder 类中。
@SuppressWarnings({ "unused", "deprecation", "unchecked" })
public class ViewUtilsKt<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public ViewUtilsKt(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public ViewUtilsKt(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Deprecated
    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (ViewUtilsKt<TranscodeType>) super.transforms(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> useAnimationPool(boolean flag) {
        return (ViewUtilsKt<TranscodeType>) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ViewUtilsKt<TranscodeType>) super.encodeFormat(format);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (ViewUtilsKt<TranscodeType>) super.downsample(strategy);
    }

    @Override
    @NonNull
    public ViewUtilsKt<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorRequestBuilder) {
        return (ViewUtilsKt<TranscodeType>) super.error(errorRequestBuilder);
    }

    @Override
    @SafeVarargs
    @CheckResult
    @NonNull
    public final ViewUtilsKt<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbRequests) {
        return (ViewUtilsKt<TranscodeType>) super.thumbnail(thumbRequests);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<File> getDownloadOnlyRequest() {
        return new ViewUtilsKt<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }


    @NonNull
    @CheckResult
    @Override
    public ViewUtilsKt<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> requestBuilder) {
        return (ViewUtilsKt<TranscodeType>) super.thumbnail(requestBuilder);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> ViewUtilsKt<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ViewUtilsKt<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        return (ViewUtilsKt<TranscodeType>) super.addListener(listener);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (ViewUtilsKt<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> centerCrop() {
        return (ViewUtilsKt<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> optionalCenterCrop() {
        return (ViewUtilsKt<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> optionalCenterInside() {
        return (ViewUtilsKt<TranscodeType>) super.optionalCenterInside();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> optionalFitCenter() {
        return (ViewUtilsKt<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> optionalCircleCrop() {
        return (ViewUtilsKt<TranscodeType>) super.optionalCircleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (ViewUtilsKt<TranscodeType>) super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> error(@Nullable Drawable drawable) {
        return (ViewUtilsKt<TranscodeType>) super.error(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> error(@DrawableRes int resourceId) {
        return (ViewUtilsKt<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (ViewUtilsKt<TranscodeType>) super.transform(transformations);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> priority(@NonNull Priority priority) {
        return (ViewUtilsKt<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        return (ViewUtilsKt<TranscodeType>) super.format(decodeFormat);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (ViewUtilsKt<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> disallowHardwareConfig() {
        return (ViewUtilsKt<TranscodeType>) super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> dontTransform() {
        return (ViewUtilsKt<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> dontAnimate() {
        return (ViewUtilsKt<TranscodeType>) super.dontAnimate();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> centerInside() {
        return (ViewUtilsKt<TranscodeType>) super.centerInside();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> fitCenter() {
        return (ViewUtilsKt<TranscodeType>) super.fitCenter();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> timeout(@IntRange(from = 0) int value) {
        return (ViewUtilsKt<TranscodeType>) super.timeout(value);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> circleCrop() {
        return (ViewUtilsKt<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ViewUtilsKt<TranscodeType>) super.transition(transitionOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> ViewUtilsKt<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ViewUtilsKt<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @Override
    @CheckResult
    public <Y> ViewUtilsKt<TranscodeType> transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ViewUtilsKt<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (ViewUtilsKt<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> override(int width, int height) {
        return (ViewUtilsKt<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> signature(@NonNull Key signature) {
        return (ViewUtilsKt<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (ViewUtilsKt<TranscodeType>) super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable Drawable drawable) {
        return (ViewUtilsKt<TranscodeType>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable String string) {
        return (ViewUtilsKt<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable Uri uri) {
        return (ViewUtilsKt<TranscodeType>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable File file) {
        return (ViewUtilsKt<TranscodeType>) super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return (ViewUtilsKt<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @Deprecated
    public ViewUtilsKt<TranscodeType> load(@Nullable URL url) {
        return (ViewUtilsKt<TranscodeType>) super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable byte[] model) {
        return (ViewUtilsKt<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> load(@Nullable Object model) {
        return (ViewUtilsKt<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> placeholder(@Nullable Drawable drawable) {
        return (ViewUtilsKt<TranscodeType>) super.placeholder(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (ViewUtilsKt<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ViewUtilsKt<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (ViewUtilsKt<TranscodeType>) super.encodeQuality(quality);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> frame(@IntRange(from = 0) long value) {
        return (ViewUtilsKt<TranscodeType>) super.frame(value);
    }

    @CheckResult
    @Override
    public ViewUtilsKt<TranscodeType> clone() {
        return (ViewUtilsKt<TranscodeType>) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> fallback(@Nullable Drawable drawable) {
        return (ViewUtilsKt<TranscodeType>) super.fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> fallback(@DrawableRes int fallbackResourceId) {
        return (ViewUtilsKt<TranscodeType>) super.fallback(fallbackResourceId);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> thumbnail(float sizeMultiplier) {
        return (ViewUtilsKt<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @NonNull
    @Override
    @CheckResult
    public ViewUtilsKt<TranscodeType> override(int size) {
        return (ViewUtilsKt<TranscodeType>) super.override(size);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (ViewUtilsKt<TranscodeType>) super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> skipMemoryCache(boolean skip) {
        return (ViewUtilsKt<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ViewUtilsKt<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ViewUtilsKt<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public ViewUtilsKt<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ViewUtilsKt<TranscodeType>) super.listener(requestListener);
    }
}
