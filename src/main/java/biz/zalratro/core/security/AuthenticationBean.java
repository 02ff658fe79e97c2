package biz.zalratro.core.security;

import biz.zalratro.core.model.Proguser;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * Текущий пользователь запроса
 */
@Component
public class AuthenticationBean {

    public UserDetails getCurrentUserDetails() {
        return (UserDetails) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    }

    public Proguser getCurrentUser() {
        return ((UserDetailsImpl) getCurrentUserDetails()).getProguser();
    }
}
