/*
 * Wraps a token string as a value object. Two Tokens are equal when their strings are equal, nulls
 * included, and hashCode and toString are built from that same string.
 */
package app.token;

import com.google.android.gms.common.internal.Objects;

public class Token {
    private String value;

    public Token(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Token)) {
            return false;
        }
        Token p = (Token)other;
        return Objects.equal(this.value, p.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("token", this.value).toString();
    }
}
