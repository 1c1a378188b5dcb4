/*
 * Sends the advertisement request through Spring's RestTemplate. The constructor prepares one
 * template and the root URL. loadAds joins that root with "/adv", issues a GET with no body and no
 * extra headers, and returns the raw response text.
 */
package com.braterio.shebao.serves;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class AdvNewServices_ implements AdvNewServices {
  private RestTemplate restTemplate;
  private String rootUrl;

  public AdvNewServices_() {
    restTemplate = new RestTemplate();
    restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    rootUrl = "http://api.example:20001/shebao_server";
  }

@Override
public String loadAds() {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // No URI variables are passed, so the path is used exactly as written. A 4xx or 5xx status
    // makes exchange throw before any body is read.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/adv"), HttpMethod.GET, _requestEntity
        , String.class);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}


}
