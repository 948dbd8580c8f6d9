package garveren.common.lib.ui.dialog;

/**
 * Selects the icon or scan frame that a prompt window shows.
 */
public enum WindowType {
    INFO, // 信息提示窗口，带√图标
    ERROR,// 错误提示窗口， 带X的图标
    CONFIRMATION, // 提示窗口， 带提示的图标
    WARNING, // 提示窗口，带警示的 图标
    LOADING, //加载窗口 带加载的图标
    QRCODE, //带二维码的扫码框
    BARCODE, //带BARCODE的扫码框
    NOT_CONFIRM_INFO;//不带√图标的提示操作窗
}
