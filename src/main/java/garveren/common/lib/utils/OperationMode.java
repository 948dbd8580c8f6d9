/*
 * Three plain modes with no fields, values or behaviour of their own.
 */
package garveren.common.lib.utils;

public enum OperationMode {

    POS,
    VUK_507,
    INFLATE

}
