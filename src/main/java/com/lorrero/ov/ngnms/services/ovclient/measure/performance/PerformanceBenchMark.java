/*
 * Runs a test case at the same time on a set number of pooled threads and prints the average
 * nanoseconds per call. The constructor builds a CyclicBarrier with one party per runner plus the
 * calling thread, with the timer as its barrier action. test() starts the runners, then awaits
 * twice, once for all to be ready and once for all to finish, before dividing the timer's reading
 * by threads times trials. Each runner must await exactly twice per run so that the barrier's
 * trips stay aligned with the caller's.
 */
package com.lorrero.ov.ngnms.services.ovclient.measure.performance;

import java.rmi.dgc.VMID;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PerformanceBenchMark {

    protected final ExecutorService pool;
    protected CyclicBarrier barrier;
    protected final int nTrials, nThreads;

    private BarrierTimer timer = new BarrierTimer();

    public PerformanceBenchMark(int nThreads, int ntrials) {

        // A cached pool starts a new thread whenever none is idle, so every runner gets its own
        // thread; with a fixed smaller pool, runners blocked at the barrier would hold every
        // thread, and the rest could never arrive.
        pool = Executors.newCachedThreadPool();

        this.nTrials = ntrials;
        this.nThreads = nThreads;
        // The extra party is the thread calling test(), so the barrier trips only when every
        // runner and the caller have arrived.
        this.barrier = new CyclicBarrier(nThreads + 1, timer);
    }

    public void stop() {
        this.pool.shutdown();
    }

    public void test(TestCase testCase) {

        try {

            // The same timer and barrier serve every call to test(), so the timer is cleared
            // before the runners start.
            timer.clear();

            for (int i = 0; i < nThreads; i++) {
                pool.execute(new TestCaseRunner(testCase));
            }

            this.barrier.await(); // wait for runners
            this.barrier.await(); // wait for clear the barrier

            // The cast makes the product a long, so large counts cannot overflow int; for example,
            // 2 threads × 100000 trials gives a divisor of 200000.
            long nsPerItem = timer.getTime() / (nThreads * (long) nTrials);
            System.out.print("Throughput: " + nsPerItem + " ns/item");

        } catch (Exception e) {
            // Interruption, a broken barrier or any other failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    class TestCaseRunner implements Runnable {

        TestCase testCase;

        public TestCaseRunner(TestCase testCase) {
            this.testCase = testCase;
        }

        @Override
        public void run() {

            try {

                if (testCase instanceof SimpleTestCase) {

                    barrier.await(); // wait for all threads to be ready

                    for (int i = nTrials; i > 0; --i) {
                        ((SimpleTestCase) testCase).test();
                    }

                    barrier.await(); // notify the job is completed.

                } else if (testCase instanceof SessionAwareTestCase) {

                    barrier.await(); // wait for all threads to be ready

                    // One id per runner, so all trials on a thread share it and each thread's id
                    // differs from the others.
                    VMID id = new VMID();

                    for (int i = nTrials; i > 0; --i) {
                        ((SessionAwareTestCase) testCase).test(id);
                    }

                    barrier.await(); // notify the job is completed.
                } else {

                    barrier.await(); // no test to run: keep the barrier in step
                    barrier.await();
                }

            } catch (RuntimeException e) {
                // A failing test() still awaits once more, so the caller's second await can
                // complete.
                e.printStackTrace();
                try {
                    barrier.await(); // notify the job is completed.
                } catch (Exception be) {
                    be.printStackTrace();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (BrokenBarrierException e) {
                e.printStackTrace();
            }
        }
    }

    public static void main(String[] args) {

        // Two threads, each making 100000 calls.
        int tpt = 100000;
        int th = 2;

        PerformanceBenchMark t = new PerformanceBenchMark(th, tpt);
        System.out.print("Threads: " + th + "\t");
        t.test(new SimpleTestCase() {

            @Override
            public void test() {
                System.out.println(" test case done!");
            }
        });

        System.out.print("\t");

        t.stop();
    }
}
