/*
 * Empty class with no fields, constructors or methods, so its instances carry no state.
 */
package com.jalrotor.carsafe.bean;

public class ShareBean {
}
