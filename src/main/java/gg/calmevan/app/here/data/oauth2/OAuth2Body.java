/*
 * Holds the six OAuth2 token-request fields and converts them to and from a string map. Instances
 * come either from the public constructors or from valueOf. valueOf starts from the private empty
 * constructor and fills every field through the chained setters. transform2Map and valueOf use the
 * same six keys, so a fully populated body survives a round trip.
 */
package gg.calmevan.app.here.data.oauth2;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.base.Transform2Map;

import java.util.HashMap;
import java.util.Map;

public class OAuth2Body implements Transform2Map {
    /**
     * 用户帐号
     */
    private String username;

    /**
     * 用户帐号密码
     */
    private String password;

    /**
     * 授权模式
     */
    private String grant_type;

    /**
     * 权限
     */
    private String scope;

    /**
     * 应用授权秘密
     */
    private String client_secret;

    /**
     * 应用授权Id
     */
    private String client_id;

    /**
     * Used only by valueOf, which sets every field before returning.
     */
    private OAuth2Body() {
    }

    public OAuth2Body(String username, String password, String grant_type, String scope,
                      String client_secret, String client_id) {
        this.username = username;
        this.password = password;
        this.grant_type = grant_type;
        this.scope = scope;
        this.client_secret = client_secret;
        this.client_id = client_id;
    }

    /**
     * Leaves grant type, scope and both client fields null until the setters run; transform2Map
     * would then put null values for them.
     */
    public OAuth2Body(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * Each setter returns this so calls can be chained, as valueOf does.
     */
    public OAuth2Body setUsername(String username) {
        this.username = username;
        return this;
    }

    public OAuth2Body setPassword(String password) {
        this.password = password;
        return this;
    }

    public OAuth2Body setGrantType(String grant_type) {
        this.grant_type = grant_type;
        return this;
    }

    public OAuth2Body setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public OAuth2Body setClientSecret(String client_secret) {
        this.client_secret = client_secret;
        return this;
    }

    public OAuth2Body setClientId(String client_id) {
        this.client_id = client_id;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public String getScope() {
        return scope;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public String getClient_id() {
        return client_id;
    }

    @Override
    public Map<String, String> transform2Map() {
        // HashMap accepts the null values of unset fields, so the map always holds all six keys.
        Map<String,String> map = new HashMap<>();
        map.put("password",password);
        map.put("username",username);
        map.put("grant_type",grant_type);
        map.put("scope",scope);
        map.put("client_secret",client_secret);
        map.put("client_id",client_id);
        return map;
    }

    public static OAuth2Body valueOf(@NonNull Map<String,String> map) {
        // Checks run from password through client_id. The first key that is absent or maps to null
        // throws NullPointerException. Extra keys in the map are ignored, and a null map fails at
        // the first get.
        return new OAuth2Body().setPassword(Preconditions.checkNotNull(map.get("password"))).
                setUsername(Preconditions.checkNotNull(map.get("username"))).
                setGrantType(Preconditions.checkNotNull(map.get("grant_type"))).
                setScope(Preconditions.checkNotNull(map.get("scope"))).
                setClientSecret(Preconditions.checkNotNull(map.get("client_secret"))).
                setClientId(Preconditions.checkNotNull(map.get("client_id")));
    }


}
