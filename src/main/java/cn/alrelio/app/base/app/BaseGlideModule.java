package cn.alrelio.app.base.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * <p>
 * Glide配置类
 * </p>
 *
 */

@GlideModule
public class BaseGlideModule extends AppGlideModule {

}
