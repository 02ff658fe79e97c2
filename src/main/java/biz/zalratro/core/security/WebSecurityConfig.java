package biz.zalratro.core.security;

import biz.zalratro.core.model.Proguser;
import biz.zalratro.core.utils.DatabaseUtils;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Вход по HTTP Basic с пользователями таблицы proguser; Swagger открыт без входа
 */
@Configuration
public class WebSecurityConfig {

    @Bean
    public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
        http.csrf().disable()
                .authorizeRequests()
                .antMatchers("/v3/api-docs/**", "/swagger-ui.html", "/swagger-ui/**", "/error").permitAll()
                .anyRequest().authenticated()
                .and()
                .httpBasic();
        return http.build();
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public UserDetailsService userDetailsService(NamedParameterJdbcTemplate jdbcTemplate) {
        return login -> {
            List<Proguser> users = jdbcTemplate.query("SELECT * FROM proguser WHERE proguser_name = :login",
                    Map.of("login", login), DatabaseUtils.getRowMapper(Proguser.class));
            if (users.isEmpty()) {
                throw new UsernameNotFoundException(String.format("Пользователь %s не найден", login));
            }
            Proguser proguser = users.get(0);
            List<Map<String, Object>> roles = jdbcTemplate.queryForList(
                    "SELECT ar.accessrole_id, ar.accessrole_system FROM proguserrole pr " +
                            "INNER JOIN accessrole ar ON ar.accessrole_id = pr.accessrole_id " +
                            "WHERE pr.proguser_id = :proguserId",
                    Map.of("proguserId", proguser.getProguserId()));
            List<GrantedAuthority> authorities = roles.stream()
                    .map(r -> new SimpleGrantedAuthority("R#" + r.get("accessrole_id")))
                    .collect(Collectors.toList());
            boolean systemRole = roles.stream().anyMatch(r -> Boolean.TRUE.equals(r.get("accessrole_system")));
            return new UserDetailsImpl(proguser, authorities, systemRole);
        };
    }
}
