/*
 * Declares an empty class in the detail page package, with no fields or methods.
 */
package com.qihoo360.newssdk.page.detail;

public class DetailMiddleView {

}
