/*
 * Tax kinds used when grouping VAT and accommodation tax totals.
 */
package garveren.common.lib.edocument.models;

public enum TaxType {
    VAT,
    INCOME_TAX,
    ACCOMMODATION
}
