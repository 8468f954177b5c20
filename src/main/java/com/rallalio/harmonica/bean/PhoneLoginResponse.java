package com.rallalio.harmonica.bean;

import com.rallalio.mylibrary.bean.LoginResponse;

/**
 * The answer of mobile-login, which has the fields of every login.
 */
public class PhoneLoginResponse extends LoginResponse {
}
