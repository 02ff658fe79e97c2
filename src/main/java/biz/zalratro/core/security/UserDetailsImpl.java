package biz.zalratro.core.security;

import biz.zalratro.core.model.Proguser;

import java.util.Collection;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Пользователь программы с его ролями (полномочия R#ИД роли)
 */
public class UserDetailsImpl implements UserDetails {

    private final Proguser proguser;
    private final List<GrantedAuthority> authorities;
    private final boolean systemRole;

    public UserDetailsImpl(Proguser proguser, List<GrantedAuthority> authorities, boolean systemRole) {
        this.proguser = proguser;
        this.authorities = authorities;
        this.systemRole = systemRole;
    }

    public Proguser getProguser() {
        return proguser;
    }

    /** Есть ли у пользователя системная роль */
    public boolean containsSystemRole() {
        return systemRole;
    }

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        return authorities;
    }

    @Override
    public String getPassword() {
        return proguser.getProguserPassword();
    }

    @Override
    public String getUsername() {
        return proguser.getProguserName();
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
