package cn.alrelio.app.base.app;

import com.bumptech.glide.module.AppGlideModule;

/**
 * <p>
 * Glide配置类
 * </p>
 *
 */

public class BaseGlideModule extends AppGlideModule {

}
