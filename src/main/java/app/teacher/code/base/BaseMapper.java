package app.teacher.code.base;

import io.reactivex.functions.Function;

public abstract class BaseMapper<T, R> implements Function<T, R> {

    public abstract R map(T response);

    @Override
    public R apply(T response) {
        // A failed map prints the error and rethrows it so the original cause reaches downstream.
        R result = null;
        try {
            result = map(response);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return result;
    }
}
