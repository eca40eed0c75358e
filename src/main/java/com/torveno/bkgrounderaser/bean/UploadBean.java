/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.torveno.bkgrounderaser.bean;

public class UploadBean {
}
