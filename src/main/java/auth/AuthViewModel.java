package auth;

import androidx.lifecycle.e0_2;

public final class AuthViewModel extends e0_2 {

         /**
          * Starts as an empty string, not null.
          */
         public androidx.lifecycle.r<String> loginMessage = new androidx.lifecycle.r<>("");



}
