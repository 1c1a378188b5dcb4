/*
 * Issues GET requests for workflow, policy and news data against a single portal root and returns
 * each response body as raw text, leaving parsing to the caller. The constructor builds one
 * RestTemplate and the root URL, and every method reuses both, so an instance needs no setup
 * beyond construction. Each method that takes arguments copies them into a map keyed by the
 * placeholder names in its path template, then lets exchange expand them into the query string
 * before sending the request.
 */
package com.braterio.shebao.serves;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class BraterioServices_ implements BraterioServices {
  /**
   * Created once in the constructor and reused by every request method of this instance.
   */
  private RestTemplate restTemplate;
  private String rootUrl;

  public BraterioServices_() {
    restTemplate = new RestTemplate();
    // The string converter is appended after the template's default converters, and it lets each
    // response body be read as a String.
    restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    rootUrl = "http://portal.example";
  }

/**
 * Fetches one page of the policy list; the page number is the only query value.
 */
@Override
public String loadInBox(int pageNo) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // Keys are matched to placeholders by name, not by position, so "pageNo" must match {pageNo}
    // in the path exactly.
    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("pageNo", pageNo);
    // An error status (4xx or 5xx) makes exchange throw, so the method then ends with an exception
    // rather than returning a value.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/inbox/policy_list?page_num={pageNo}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    // getBody is null when the server sends no content, so callers can get null as well as text.
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadPublicsType() {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // The type listing has no placeholders, so the overload without a variable map is used.
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/news/news_type"), HttpMethod.GET, _requestEntity
        , String.class);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadnews(String typeId, int page) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // The order of map insertion does not matter. With typeId "5" and page 2, the request becomes
    // /news/news_type_list?page_num=2&type_id=5 under the root.
    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("page", page);
    _urlVariables.put("typeId", typeId);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/news/news_type_list?page_num={page}&type_id={typeId}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadPublicsDetail(String newId) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The newId argument fills the news_id query parameter.
    _urlVariables.put("newId", newId);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/news/news_detail?news_id={newId}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadGrideDetail(String id) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // loadGrideDetail and loadInboxDetail use the same key "id" but request different paths,
    // workflow detail here and policy detail below.
    _urlVariables.put("id", id);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/work_flow/work_flow_detail?id={id}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadInboxDetail(String id) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    // The identifier is sent unchanged as the id query parameter of the policy detail path.
    _urlVariables.put("id", id);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/inbox/policy_detail?id={id}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}

@Override
public String loadGride(int type, int pageNo) {
    String  _result = null;

    // Populates headers
    HttpHeaders _headers = new HttpHeaders();

    HttpEntity<Object> _requestEntity = new HttpEntity<Object>(_headers);

    // The int arguments are boxed and written in decimal. For type 3 and pageNo 1, the expanded
    // query is wf_type=3&page_num=1.
    Map<String, Object> _urlVariables = new HashMap<String, Object>();
    _urlVariables.put("type", type);
    _urlVariables.put("pageNo", pageNo);
    ResponseEntity<String> _responseEntity = restTemplate.exchange(rootUrl.concat("/work_flow/work_flow_list?wf_type={type}&page_num={pageNo}"), HttpMethod.GET, _requestEntity
        , String.class, _urlVariables);
    _result = _responseEntity.getBody(); 

    // Returns the result
    return _result;
}


}
