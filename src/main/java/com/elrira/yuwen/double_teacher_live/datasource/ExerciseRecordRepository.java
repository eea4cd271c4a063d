/*
 * Wraps ExerciseRecordDao calls for the current user's per-schedule exercise record in RxJava
 * Observables, so each read, save or delete runs only when subscribed, on whatever scheduler the
 * caller picks. Every method reads the user id from DoubleTeacherInit at subscription time, pairs
 * it with the given scheduleId and emits the DAO result as one item. An exception thrown by the
 * DAO inside subscribe reaches subscribers through onError, as Observable.create routes it there.
 */
package com.elrira.yuwen.double_teacher_live.datasource;

import com.elrira.yuwen.double_teacher_live.datasource.b.ExerciseRecordDao;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ExerciseRocordEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ExerciseRecordRepository {

    public static Observable<ExerciseRocordEntity> getExerciseRecord(final String scheduleId) {

        return Observable.create(new ObservableOnSubscribe<ExerciseRocordEntity>() {
            @Override
            public void subscribe(ObservableEmitter<ExerciseRocordEntity> emitter) throws Exception {

                ExerciseRecordDao dao = new ExerciseRecordDao();

                ExerciseRocordEntity rocordEntity = dao.findByUserAndSchedule(DoubleTeacherInit.getInstance().getUserInfo().id, scheduleId);

                // RxJava 2 rejects null items, so a missing record is replaced by an empty entity,
                // and subscribers get an entity with unset fields instead of an error.
                if (rocordEntity == null) {
                    rocordEntity = new ExerciseRocordEntity();
                }

                emitter.onNext(rocordEntity);

            }
        });
    }


    public static Observable<Boolean> saveExerciseRecord(final String scheduleId, final String json) {


        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                ExerciseRecordDao dao = new ExerciseRecordDao();

                String userId = DoubleTeacherInit.getInstance().getUserInfo().id;

                // A fresh entity is built from the user id, schedule id and json on every call.
                // What happens to an existing row for the same user and schedule depends on
                // ExerciseRecordDao.save.
                ExerciseRocordEntity recordEntity = new ExerciseRocordEntity();

                recordEntity.userId = userId;
                recordEntity.scheduleId = scheduleId;
                recordEntity.json = json;

                boolean result = dao.save(recordEntity);

                emitter.onNext(result);

            }
        });

    }

    public static Observable<Integer> deleteExerciseRecord(final String scheduleId) {

        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                int count = new ExerciseRecordDao().deleteByUserAndSchedule(DoubleTeacherInit.getInstance().getUserInfo().id, scheduleId);

                emitter.onNext(count);

            }
        });

    }

}
