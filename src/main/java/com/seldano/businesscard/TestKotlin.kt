/*
 * Declares an empty class with no members or behavior.
 */
package com.seldano.businesscard

class TestKotlin {
}
