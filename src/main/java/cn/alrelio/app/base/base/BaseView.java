package cn.alrelio.app.base.base;

/**
 * <p>
 * 基础View
 * </p>
 *
 */

public interface BaseView {
}
