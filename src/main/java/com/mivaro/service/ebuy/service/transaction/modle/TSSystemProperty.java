package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The transaction systems whose service versions the app reports: cart (CCF), order (OFS) and
 * pay (CPF).
 */
public enum TSSystemProperty {
    CCF, OFS, CPF
}
