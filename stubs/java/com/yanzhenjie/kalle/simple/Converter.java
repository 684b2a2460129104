// Stand-in for Kalle 0.x's simple.Converter: turns a Response into a SimpleResponse.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Response;

import java.lang.reflect.Type;

public interface Converter {

    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception;
}
