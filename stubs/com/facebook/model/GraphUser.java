// Stand-in for the Facebook SDK 3.x GraphUser (the app uses it as a type only).
package com.facebook.model;

public interface GraphUser {
}
