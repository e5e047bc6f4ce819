// Stand-in for the host's user name and password authentication data.
package org.modelio.vbasic.auth;

public class UserPasswordAuthData implements IAuthData {
    private final String user;

    private final String password;

    public UserPasswordAuthData(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return this.user;
    }

    public String getPassword() {
        return this.password;
    }
}
