// Stand-in for Firebase Auth (not served): e-mail sign-in answered from its own in-memory user table.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** e-mail -> {password, uid} */
    private final Map<String, String[]> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] user = users.get(email);
        if (user == null || !user[0].equals(password)) {
            // A plain FirebaseException here; Firebase Auth fails with
            // FirebaseAuthInvalidUserException or FirebaseAuthInvalidCredentialsException.
            return Tasks.forException(new FirebaseException("The e-mail or the password is wrong."));
        }
        return signedIn(user[1]);
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Any password is taken here; Firebase Auth rejects ones under six characters as weak.
        if (users.containsKey(email)) {
            return Tasks.forException(new FirebaseException("The e-mail is in use by another account."));
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        users.put(email, new String[] {password, uid});
        return signedIn(uid);
    }

    private Task<AuthResult> signedIn(String uid) {
        FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
