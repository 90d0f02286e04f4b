// Stand-in for the Facebook SDK 3.x Response (the app uses it as a type only).
package com.facebook;

public class Response {
}
