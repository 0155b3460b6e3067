/*
 * Declares an empty class whose instances carry no data beyond their type.
 */
package com.brinezo.paredu.bean;

public class BannerInfo {
}
